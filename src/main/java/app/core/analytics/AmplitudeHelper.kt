package app.core.analytics

import android.app.Application
import app.core.Prefs
import app.tracker.db.TrackerDao
import com.amplitude.api.Amplitude
import com.tl.parcel.delivery.tracker.R
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

/**
 * Sends the app's analytics events to Amplitude.
 */
class AmplitudeHelper(
    private val application: Application,
    private val trackerDao: TrackerDao,
    private val prefs: Prefs,
    private val appEventLogger: AppEventLogger,
    private val appSettings: AppSettings
) {
    private val client = Amplitude.getInstance()

    fun init() {
        client.initialize(application, application.getString(R.string.amplitude_api_key))
            .enableForegroundTracking(application)
    }

    fun flush() = client.uploadEvents()

    /**
     * Logs [name] with the properties [block] puts. With [autoAttach] the user's stored track
     * count and created-tracks count are added; the store is read off the caller's thread.
     */
    fun logEvent(name: String, autoAttach: Boolean = false, block: (JSONObject.() -> Unit)? = null) {
        val properties = JSONObject()
        block?.invoke(properties)
        if (!autoAttach) {
            client.logEvent(name, properties)
            return
        }
        Completable.fromAction {
            properties.put("tracks_count", trackerDao.getAllTrackers().size)
            properties.put("tracks_created", prefs.tracksCount())
            client.logEvent(name, properties)
        }.subscribeOn(Schedulers.io()).onErrorComplete().subscribe()
    }
}
