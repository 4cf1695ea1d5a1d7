package app.tracks.update

import app.ads.identifier.ActionConsumer
import app.ads.identifier.ErrorLogger
import app.ads.identifier.TrackRepository
import app.core.analytics.AmplitudeHelper
import com.tl.easypost.easypost.Tracker
import com.tl.pandatracking.data.TrackerRetrieveRequest
import io.reactivex.Completable
import io.reactivex.Single
import java.util.concurrent.Callable

/**
 * Keeps [Tracker]s' details updated.
 */
class TracksRefresher(
    val tracksRepository: TrackRepository,
    val createBaseRequestUseCase: TrackerRequestFactory,
    val amplitudeHelper: AmplitudeHelper
) {

    /**
     * Retrieve updated details for one specific Tracker, then updates its info on the database.
     *
     * @param trackId Id of the Tracker to be updated.
     */
    fun refreshTrackById(trackId: String): Single<Tracker> {
        // The tracker is read again after the update, so the stored copy is returned, not the one
        // loaded before refreshing.
        return Single
            .fromCallable(Callable { tracksRepository.findTrackById(trackId) })
            .map { updateTracker(it) }
            .flatMap { Single.just(tracksRepository.findTrackById(trackId)) }
    }

    /** Retrieve all Tracker from the Database and calls [updateTracker] on them. */
    fun refreshAll2(): Completable {
        // Trackers are updated one at a time on the calling thread. An exception from any of them
        // ends the loop and fails the Completable.
        return Completable.fromCallable(Callable {
            val tracks = tracksRepository.loadTracks()
            for (it in tracks) {
                updateTracker(it)
            }
        })
    }

    /**
     * Use local [Tracker]'s data to check for updates.
     *
     * @param tracker the [Tracker] to be updated.
     */
    fun updateTracker(tracker: Tracker) {

        val request = TrackerRetrieveRequest(
            createBaseRequestUseCase.createBaseRequest(),
            tracker.id
        )

        // blockingGet waits for the API response, so this method must not run on the main thread.
        val updatedTrack: Tracker = tracksRepository.api
            .retrieveTracker(request)
            .doOnError(ActionConsumer(ErrorLogger))
            .blockingGet()

        // The local uid, title and itemType replace the values from the API before the tracker is
        // saved.
        val detailsUpdated = updatedTrack.copy(uid = tracker.uid, title = tracker.title, itemType = tracker.itemType)
        tracksRepository.tracksDao.insertTracker(
            detailsUpdated
        )

        amplitudeHelper.logEvent(
            "package_details_update",
            block = trackingDetailsUpdate(
                intArrayOf(tracker.trackingDetails.size, detailsUpdated.trackingDetails.size),
                amplitudeHelper, tracker, "refresh"
            )
        )
    }
}
