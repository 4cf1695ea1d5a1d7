package app.ads.identifier

import com.tl.easypost.easypost.Tracker
import com.tl.pandatracking.data.TrackerCreateRequest
import com.tl.pandatracking.data.TrackerRetrieveRequest
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Each call returns a cold Single, so the request is sent only when subscribed.
 */
interface TrackerApi {

    /**
     * Sends request to receive information about a tracker
     * @return retrieved tracker
     */
    @POST("/api/v2/retrieve")
    fun retrieveTracker(@Body request: TrackerRetrieveRequest): Single<Tracker>

    /**
     * Sends create tracker requests
     * @return created tracker
     */
    @POST("/api/v2/track")
    fun createTracker(@Body request: TrackerCreateRequest): Single<Tracker>

}
