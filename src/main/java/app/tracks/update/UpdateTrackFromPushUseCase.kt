package app.tracks.update

import app.ads.identifier.TrackRepository
import app.core.analytics.AmplitudeHelper
import com.tl.easypost.easypost.Tracker
import com.tl.easypost.easypost.isStatusesEmpty
import io.reactivex.Completable

/**
 * Stores the tracker a push message brings over the stored one with the same id.
 */
class UpdateTrackFromPushUseCase(
    private val tracksRepository: TrackRepository,
    private val amplitudeHelper: AmplitudeHelper,
    private val tracksRefresher: TracksRefresher
) {

    /**
     * Does nothing for a null or not stored tracker. The local uid, title and itemType are kept;
     * a tracker without tracking details is re-read from the server instead.
     */
    fun parseAndUpdate(tracker: Tracker?): Completable {
        return Completable.fromCallable {
            val local = tracker?.let { tracksRepository.findTrackById(it.id) }
            if (tracker == null || local == null) {
                return@fromCallable Unit
            }
            if (tracker.isStatusesEmpty()) {
                tracksRefresher.updateTracker(local)
            } else {
                val updated = tracker.copy(uid = local.uid, title = local.title, itemType = local.itemType)
                tracksRepository.tracksDao.insertTracker(updated)
                amplitudeHelper.logEvent(
                    "package_details_update",
                    block = trackingDetailsUpdate(
                        intArrayOf(local.trackingDetails.size, updated.trackingDetails.size),
                        amplitudeHelper, local, "push"
                    )
                )
            }
        }
    }
}
