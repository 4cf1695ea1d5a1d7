package app.tracks.update

import app.ads.identifier.TrackRepository
import com.tl.easypost.easypost.Tracker
import io.reactivex.Completable

class DeleteTrackUseCase(private val repository: TrackRepository) {

    /**
     * Deletes the stored row with the tracker's uid; runs on subscription.
     */
    fun deleteTrack(tracker: Tracker): Completable {
        return Completable.fromCallable { repository.tracksDao.deleteTracker(tracker) }
    }
}
