package app.tracks.update

import app.ads.identifier.TrackRepository
import app.core.Prefs
import app.core.analytics.AmplitudeHelper
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.tl.easypost.easypost.EasyPostErrorResponse
import com.tl.easypost.easypost.ItemType
import com.tl.easypost.easypost.Tracker
import com.tl.pandatracking.data.LimitReached
import com.tl.pandatracking.data.NoCarrier
import com.tl.pandatracking.data.NoNetworkConnection
import com.tl.pandatracking.data.NoPackageFound
import com.tl.pandatracking.data.TrackerCreateRequest
import com.tl.pandatracking.data.Unhandled
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.HttpException
import java.io.IOException
import java.util.Locale

/**
 * Creates a [Tracker] on the server, stores it, subscribes to its push topic and counts it.
 *
 * Server errors carry an [EasyPostErrorResponse] body:
 * - non-empty `couriers` (code `CARRIER_UNKNOWN`, HTTP 422: carrier unknown or ambiguous) -> [NoCarrier]
 *   with the candidate carrier codes (the map's keys);
 * - code `NOT_FOUND` (HTTP 404) -> [NoPackageFound];
 * - code `LIMIT_REACHED` (HTTP 402, free tracks used up) -> [LimitReached];
 * - any other -> [Unhandled] with the server's message. No connection ([IOException]) -> [NoNetworkConnection].
 */
class CreateTrackUseCase(
    private val tracksRepository: TrackRepository,
    private val createBaseRequestUseCase: TrackerRequestFactory,
    private val topicTracker: TopicSubscriptionTracker,
    amplitudeHelper: AmplitudeHelper,
    private val validator: TrackerValidator,
    private val prefs: Prefs
) {

    /**
     * @param carrier carrier code; null lets the server work it out from [number].
     * @return the stored tracker; fails with [com.tl.pandatracking.data.WrongFormat] before any request.
     */
    fun createTrack(number: String, carrier: String? = null): Single<Tracker> {
        return Single.fromCallable { validator.validate(Tracker(0L, trackingCode = number)) }
            .flatMap {
                tracksRepository.api.createTracker(
                    TrackerCreateRequest(createBaseRequestUseCase.createBaseRequest(), number, carrier ?: "")
                )
            }
            .onErrorResumeNext { Single.error(mapError(it, number, carrier)) }
            // Gson leaves fields missing from the answer null, so the stored ones are set here.
            .map { it.copy(uid = 0L, title = "", itemType = ItemType.Track, trackingDetails = it.trackingDetails ?: listOf()) }
            .flatMap { tracker ->
                tracksRepository.addTrack(tracker)
                    .andThen(Completable.fromCallable(FreeTrackUsedCheck(topicTracker)))
                    .toSingleDefault(tracker)
            }
            .doOnSuccess { tracker ->
                FirebaseMessaging.getInstance().subscribeToTopic(tracker.trackingCode.uppercase(Locale.getDefault()))
                    .addOnSuccessListener(TopicSubscribeSuccessListener(topicTracker, tracker))
                    .addOnFailureListener(TopicSubscribeFailureListener(topicTracker, tracker))
                prefs.incrementTracksCount()
            }
    }

    private fun mapError(error: Throwable, number: String, carrier: String?): Throwable = when (error) {
        is HttpException -> {
            val body = try {
                Gson().fromJson(error.response()?.errorBody()?.string(), EasyPostErrorResponse::class.java)?.error
            } catch (e: JsonParseException) {
                null
            }
            val couriers = body?.couriers
            when {
                !couriers.isNullOrEmpty() ->
                    NoCarrier(carrier?.let { couriers[it] ?: it }, number, carrier, couriers.keys.toList())
                body?.code == NOT_FOUND -> NoPackageFound()
                body?.code == LIMIT_REACHED -> LimitReached(number)
                else -> Unhandled(body?.message ?: error.message)
            }
        }
        is IOException -> NoNetworkConnection()
        else -> error
    }

    private companion object {
        const val NOT_FOUND = "NOT_FOUND"
        const val LIMIT_REACHED = "LIMIT_REACHED"
    }
}
