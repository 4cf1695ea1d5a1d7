/*
 * Sits in front of the tracker DAO. Reads call it directly. Writes are wrapped in Completables
 * that touch the database only when subscribed. Each observeTracks call returns a new
 * MediatorLiveData fed from one shared DAO stream.
 */
package app.ads.identifier

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.tracker.db.TrackerDao
import com.tl.easypost.easypost.Tracker
import io.reactivex.Completable

class TrackRepository(val tracksDao: TrackerDao, val api: TrackerApi) {

    /**
     * This is queried once per repository, and every observeTracks result shares it as its source.
     */
    private val tracks = tracksDao.observeTrackers()

    fun observeTracks(): LiveData<List<Tracker>> {
        val result = MediatorLiveData<List<Tracker>>()
        result.addSource(tracks, TracksObserver(result))
        return result
    }

    fun addTrack(track: Tracker): Completable {
        return Completable.fromCallable {
            tracksDao.insertTracker(track)
        }
    }

    fun updateTrack(track: Tracker): Completable {
        return Completable.fromCallable {
            tracksDao.updateTitle(track.id, track.title)
        }
    }

    fun loadTracks(): List<Tracker> {
        return tracksDao.getAllTrackers()
    }

    fun findTrackById(id: String): Tracker? {
        // Scans the full list and returns the first tracker whose id matches ignoring case, or
        // null.
        return loadTracks().firstOrNull {
            it.id.equals(id, ignoreCase = true)
        }
    }
}
