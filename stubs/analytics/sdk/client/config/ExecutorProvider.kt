// Stand-in for the third-party analytics SDK client behind analytics.sdk.client.config.ExecutorProvider,
// which no registry serves: it takes the app's settings and, once started, reports its start through the
// event sink the app hands it (the app forwards that to Amplitude) and calls the ready callback.
package analytics.sdk.client.config

import android.content.Context

class ExecutorProvider(
    val context: Context,
    private val eventSink: (String) -> Unit,
    val versionName: String,
    val versionCode: Int,
    val debug: Boolean,
    val apiKey: String,
    val userId: String?,
    val userEmail: String?,
    val userName: String?,
    val trackCrashes: Boolean,
    private val onReady: () -> Unit
) {
    var started = false
        private set

    /** Starts the client once; later calls do nothing. */
    fun start() {
        if (started) return
        started = true
        eventSink("analytics_sdk_started")
        onReady()
    }
}
