/*
 * View model for the track-not-found screen. loadArguments stores the tracking number and carrier
 * and publishes them as states. The click handlers log an analytics event and then emit a
 * navigation event. saveTracking checks connectivity and creates a track on the io scheduler,
 * driving the loading state and reporting the result on the main thread. loadArguments must run
 * before the change-carrier or change-number clicks, because those read lateinit fields.
 */
package app.tracking.nav

import androidx.lifecycle.MutableLiveData
import app.tracks.update.CreateTrackUseCase
import app.core.BaseViewModel
import app.core.NetworkHandler
import app.core.SingleLiveEvent
import app.core.analytics.AmplitudeHelper
import com.tl.pandatracking.data.NoNetworkConnection
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class TrackNotFoundViewModel(
    private val createTrackUseCase: CreateTrackUseCase,
    private val networkHandler: NetworkHandler,
    private val amplitudeHelper: AmplitudeHelper
) : BaseViewModel() {

    /**
     * Values are set directly with value, so every emitter must run on the main thread.
     */
    val actions: SingleLiveEvent<TrackNotFoundEvent> = SingleLiveEvent()
    /**
     * Receives NoNetworkConnection when the device is not connected, and any failure raised by
     * track creation.
     */
    val error: MutableLiveData<Throwable> = MutableLiveData()

    val trackingNumberState: MutableLiveData<TrackNotFoundState.ShowTrackingNumber> = MutableLiveData()
    val carrierState: MutableLiveData<TrackNotFoundState.ShowCarrier> = MutableLiveData()
    /**
     * This LiveData is private, so code outside the class can reach it only through liveDataList.
     */
    private val loadingState: MutableLiveData<TrackNotFoundState.Loading> = MutableLiveData()
    override val liveDataList = listOf(
        trackingNumberState,
        carrierState,
        loadingState
    )

    /**
     * Both fields are set only in loadArguments; reading either one before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var trackingNumber: String
    private lateinit var carrierName: String

    fun onChangeCarrierClicked() {
        amplitudeHelper.logEvent("track_not_found_change_carrier_clicked")
        actions.value = TrackNotFoundEvent.ChangeCarrier(trackingNumber, carrierName)
    }

    fun onChangeTrackNumberClicked() {
        amplitudeHelper.logEvent("track_not_found_change_track_number_clicked")
        actions.value = TrackNotFoundEvent.ChangeTrackNumber(trackingNumber)
    }

    fun onTryAnotherClicked() {
        amplitudeHelper.logEvent("track_not_found_try_another_clicked")
        actions.value = TrackNotFoundEvent.TryAnother()
    }

    fun loadArguments(args: TrackNotFoundFragmentArgs) {
        trackingNumber = args.trackingNumber
        carrierName = args.carrierName

        trackingNumberState.value = TrackNotFoundState.ShowTrackingNumber(trackingNumber)
        carrierState.value = TrackNotFoundState.ShowCarrier(carrierName)
    }

    /**
     * For example, input "  AB123 " is sent as "AB123". Loading is switched on before the request
     * and switched off in both the success callback and the error callback.
     */
    fun saveTracking(input: String){
        amplitudeHelper.logEvent("add_tracking_save_click")

        // An unknown connection state is treated as offline
        when (networkHandler.isConnected) {
            false, null -> error.value = NoNetworkConnection()
            true -> {
                loadingState.value = TrackNotFoundState.Loading(true)
                disposables.add(createTrackUseCase
                    .createTrack(input.trim())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { tracker ->
                            loadingState.value = TrackNotFoundState.Loading(false)
                            // Found carries the id of the tracker that createTrack returned.
                            actions.value = TrackNotFoundEvent.Found(tracker.id)
                        },
                        { throwable ->
                            loadingState.value = TrackNotFoundState.Loading(false)
                            error.value = throwable
                        }
                    ))
            }
        }
    }

}
