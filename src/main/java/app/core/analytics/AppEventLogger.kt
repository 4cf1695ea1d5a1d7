package app.core.analytics

import android.content.Context
import timber.log.Timber

/**
 * Marketing event log: records the named conversion events of the app.
 */
class AppEventLogger(private val context: Context) {

    fun logEvent(name: String) {
        Timber.tag("AppEventLogger").i("%s: %s", context.packageName, name)
    }
}
