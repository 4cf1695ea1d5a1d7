package app.core.analytics

import android.content.Context
import timber.log.Timber

/**
 * Product analytics log: records the named events of the app.
 */
class AppSettings(private val context: Context) {

    fun logEvent(name: String) {
        Timber.tag("AppSettings").i("%s: %s", context.packageName, name)
    }
}
