package app.tracks.update

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.tl.easypost.easypost.Tracker

/**
 * Reads the tracker JSON a push message carries.
 */
class ParseTrackerFromStringUseCase {

    /**
     * @return null for a null, blank or unreadable [json]. Fields missing from it stay null.
     */
    fun parse(json: String?): Tracker? {
        if (json.isNullOrBlank()) return null
        return try {
            Gson().fromJson(json, Tracker::class.java)
        } catch (e: JsonParseException) {
            null
        }
    }
}
