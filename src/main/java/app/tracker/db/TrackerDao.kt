/*
 * Room generates these queries. Inserts replace a row with the same key, and reads come as
 * LiveData that re-emits on table changes, as a plain list, or as a Flowable for one id.
 */
package app.tracker.db

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.tl.easypost.easypost.Tracker
import io.reactivex.Flowable

/**
 * Data access for the Tracker table; [TrackerDaoImpl] implements it.
 */
@Dao
interface TrackerDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertTracker(tracker: Tracker)

    @Query("select * from Tracker")
    fun observeTrackers(): LiveData<List<Tracker>>

    @Query("select * from Tracker")
    fun getAllTrackers(): List<Tracker>

    @Query("select * from Tracker where id = :id")
    fun getTrackerById(id: String): Flowable<Tracker>

    /**
     * Changes only the title column and leaves the rest of the row as stored.
     */
    @Query("UPDATE Tracker SET title = :title WHERE id = :id")
    fun updateTitle(id: String, title: String)

    @Delete
    fun deleteTracker(tracker: Tracker)
}
