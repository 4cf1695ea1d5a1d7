/*
 * Checks a tracker's tracking code and returns the same tracker unchanged, or throws WrongFormat
 * at the first rule it breaks.
 */
package app.tracks.update

import com.tl.easypost.easypost.Tracker
import com.tl.pandatracking.data.WrongFormat

class TrackerValidator {
    fun validate(tracker: Tracker): Tracker {
        val code = tracker.trackingCode
        if (code.isEmpty()) throw WrongFormat()

        if (!Regex(CODE_PATTERN).matches(code) &&
            !code.equals("artistempty", true) && !code.equals("artistfull", true)
        ) {
            throw WrongFormat()
        }

        if (code.length < 5) {
            throw WrongFormat()
        }

        if (code.equals("text", true)) throw WrongFormat()

        return tracker
    }

    companion object {
        /**
         * The lookahead demands at least one digit, and the rest allows only letters, digits,
         * underscore and hyphen; e.g. "AB12-x" matches, "ABCDE" does not.
         */
        private const val CODE_PATTERN = "^(?=.*\\d)([a-zA-Z0-9_-]*)$"
    }
}
