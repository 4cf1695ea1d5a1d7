package app.core

import android.content.Context
import android.net.ConnectivityManager

/**
 * Tells whether the device has a connected network; null when there is no active network.
 */
class NetworkHandler(private val context: Context) {

    val isConnected: Boolean?
        get() = (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
            .activeNetworkInfo?.isConnected
}
