package app.tracks.update

import app.ads.identifier.TrackRepository
import com.tl.easypost.easypost.Tracker
import io.reactivex.Completable

/**
 * Saves the title the user gives a stored [Tracker].
 */
class TrackingService(private val repository: TrackRepository) {

    /** Writes a copy, so later edits of [tracker] don't change a pending write. */
    fun saveTitle(tracker: Tracker, title: String): Completable =
        repository.updateTrack(tracker.copy(title = title))
}
