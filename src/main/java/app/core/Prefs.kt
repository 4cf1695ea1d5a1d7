/*
 * Reads and increments two integer counters in the "app_prefs" preferences file. Each increment
 * reads the current value, which is 0 when absent, and writes that plus one. The androidx edit
 * block applies the write asynchronously.
 */
package app.core

import android.content.Context
import androidx.core.content.edit

/**
 * Counters kept across launches: tracks created and tracks-list screen opens.
 */
class Prefs(context: Context) {

    private val prefs = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)

    fun tracksCount(): Int = prefs.getInt(TRACKS_COUNT, 0)

    fun incrementTracksCount() = prefs.edit { putInt(TRACKS_COUNT, tracksCount() + 1) }

    fun getScreenOpenCount(): Int = prefs.getInt(SCREEN_OPEN_COUNT, 0)

    fun incrementScreenOpenCount() = prefs.edit { putInt(SCREEN_OPEN_COUNT, getScreenOpenCount() + 1) }

    private companion object {
        const val TRACKS_COUNT = "tracks_count"
        const val SCREEN_OPEN_COUNT = "screen_open_count"
    }
}
