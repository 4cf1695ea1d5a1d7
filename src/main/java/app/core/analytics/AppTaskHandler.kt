package app.core.analytics

import android.content.Context
import com.appsflyer.AppsFlyerLib

/**
 * Sends the named events to AppsFlyer, the install-attribution service.
 */
class AppTaskHandler(private val context: Context) {

    fun logEvent(name: String) {
        AppsFlyerLib.getInstance().trackEvent(context, name, emptyMap())
    }
}
