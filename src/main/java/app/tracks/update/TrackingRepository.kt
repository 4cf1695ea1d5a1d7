package app.tracks.update

import app.ads.identifier.TrackRepository
import com.tl.easypost.easypost.Tracker
import io.reactivex.Maybe

/**
 * Loads one stored [Tracker] for the detailed-track screen.
 */
class TrackingRepository(private val repository: TrackRepository) {

    /** Completes empty when no stored track has the id. */
    fun loadTrack(trackingId: String): Maybe<Tracker> =
        Maybe.fromCallable { repository.findTrackById(trackingId) }
}
