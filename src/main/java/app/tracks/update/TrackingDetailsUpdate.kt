package app.tracks.update

import app.core.analytics.AmplitudeHelper
import com.tl.easypost.easypost.Tracker
import org.json.JSONObject

/**
 * Properties of a "package_details_update" event: the tracker's code and carrier, its tracking-detail
 * counts before and after ([counts]) and where the update came from ([source]).
 */
fun trackingDetailsUpdate(
    counts: IntArray,
    amplitudeHelper: AmplitudeHelper,
    tracker: Tracker,
    source: String
): JSONObject.() -> Unit = {
    put("tracking_code", tracker.trackingCode)
    put("carrier", tracker.carrier)
    put("details_before", counts[0])
    put("details_after", counts[1])
    put("source", source)
}
