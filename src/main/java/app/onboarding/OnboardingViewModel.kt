/*
 * Drives the onboarding screen, where a user types, pastes or scans a tracking code and creates a
 * track from it. On construction it reads the clipboard and publishes a suggested code if the
 * validator accepts it. Input changes update the button and hint state. A click or a scan result
 * goes through trackParcel, which checks connectivity, creates the track off the main thread and
 * reports either the new track id or the error. The first track click also sends a paywall event
 * once, and that is remembered in shared preferences.
 */
package app.onboarding

import android.content.Context
import androidx.core.content.edit
import androidx.lifecycle.MutableLiveData
import app.core.analytics.AmplitudeHelper
import app.core.BaseViewModel
import app.core.NetworkHandler
import app.core.SingleLiveEvent
import app.tracks.clipboard.ClipboardUseCase
import app.onboarding.OnboardingEvent.PaywallEvent
import app.onboarding.OnboardingEvent.ScanEvent
import app.onboarding.OnboardingEvent.TrackEvent
import app.onboarding.OnboardingState.ButtonState
import app.onboarding.OnboardingState.HintState
import app.onboarding.OnboardingState.LoadingState
import app.onboarding.OnboardingState.TextState
import app.onboarding.OnboardingState.TrackingState
import app.onboarding.OnboardingState.VisibilityState
import app.tracks.update.CreateTrackUseCase
import app.tracks.update.TrackerValidator
import com.tl.easypost.easypost.Tracker
import com.tl.pandatracking.data.NoNetworkConnection
import com.tl.pandatracking.data.WrongFormat
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class OnboardingViewModel(
    private val getTextFromClipboardUseCase: ClipboardUseCase,
    private val networkHandler: NetworkHandler,
    private val createTrackUseCase: CreateTrackUseCase,
    private val amplitudeHelper: AmplitudeHelper,
    private val validateTrackNumberFormatUseCase: TrackerValidator,
    private val appContext: Context
) : BaseViewModel() {

    /**
     * Carries the one-shot ScanEvent, PaywallEvent and TrackEvent to the screen.
     */
    var events: SingleLiveEvent<OnboardingEvent> = SingleLiveEvent()
    var errorLiveData: MutableLiveData<Throwable> = MutableLiveData()

    val trackingState: MutableLiveData<TrackingState> = MutableLiveData()
    /**
     * Starts disabled, so the button stays off until updateInputState sees at least five
     * characters.
     */
    val buttonState: MutableLiveData<ButtonState> = MutableLiveData(ButtonState(false))
    val hintState: MutableLiveData<HintState> = MutableLiveData()
    /**
     * Private, so outside code reaches the loading state only through liveDataList.
     */
    private val loadingState: MutableLiveData<LoadingState> = MutableLiveData()
    val visibilityState: MutableLiveData<VisibilityState> = MutableLiveData()
    val textState: MutableLiveData<TextState> = MutableLiveData()


    override val liveDataList =
        listOf(trackingState, buttonState, loadingState, visibilityState, hintState, textState)

    /**
     * Private preferences file that records whether the paywall was already shown.
     */
    private val prefs = appContext.getSharedPreferences("onboardingSub", Context.MODE_PRIVATE)

    init {
        val clipboardText = getTextFromClipboardUseCase.getText()
        // The clipboard text is offered only when it is a valid tracking number
        val wasParcel = try {
            clipboardText?.let {
                // validate reports a bad code by throwing WrongFormat; any other exception escapes
                // the constructor.
                validateTrackNumberFormatUseCase.validate(Tracker(0L, trackingCode = it))
            }
            // Reached only when validation did not throw, so a null clipboard still ends up false.
            clipboardText != null
        } catch (e: WrongFormat) {
            false
        }

        if (wasParcel) {
            trackingState.value = TrackingState(success = true, trackingCode = clipboardText)
        } else {
            trackingState.value = TrackingState()
        }
        visibilityState.value = VisibilityState(true)
    }

    fun onScanClicked() {
        amplitudeHelper.logEvent("onboarding_entering_scan_clicked")
        amplitudeHelper.logEvent("scan_opened")
        events.value = ScanEvent()

    }

    /**
     * Example: "AB12" has length 4, so the button is disabled and HintState(false) is set; null or
     * empty gives ButtonState(false) and HintState(true); five or more characters enable the
     * button.
     */
    fun updateInputState(s: CharSequence?) {
        buttonState.value = if ((s?.length ?: 0) >= 5) {
            ButtonState(true)
        } else {
            ButtonState(false)
        }

        hintState.value = if ((s?.length ?: 0) > 0) {
            HintState(false)
        } else {
            HintState(true)
        }
    }

    fun onTrackClicked(text: String?) {
        // Same five-character minimum as the button, and it guarantees that the later text!! is
        // non-null.
        if ((text?.length ?: 0) < 5) return

        // Only the first qualifying click sends PaywallEvent; the flag is saved before posting,
        // and tracking starts either way.
        if (!prefs.getBoolean("paywallWasShown", false)) {
            prefs.edit { putBoolean("paywallWasShown", true) }
            events.postValue(PaywallEvent)
        }

        trackParcel(text!!)
        amplitudeHelper.logEvent("onboarding_track_parcel_clicked", autoAttach = true) {
            put("code", text)
        }
    }

    fun onScanResult(scanResult: String) {
        amplitudeHelper.logEvent("scan_successful")
        // Unlike onTrackClicked, scanned text gets no length check and never triggers the paywall.
        trackParcel(scanResult)

    }

    fun onClipboardText(clip: String?) {
        // Null, empty or whitespace-only clips are ignored and leave textState unchanged.
        if (!clip.isNullOrBlank()) {
            textState.value = TextState(clip)
        }
    }

    private fun trackParcel(text: String) {
       when (networkHandler.isConnected) {
           // A null connection state counts as offline: loading is switched off and
           // NoNetworkConnection is reported without sending a request.
           false, null -> {
               loadingState.value = LoadingState(false)
               errorLiveData.value = NoNetworkConnection()
           }

           true -> {
               // Resets to the default state, which clears any clipboard suggestion before the
               // request starts.
               trackingState.value = TrackingState()
               loadingState.value = LoadingState(true)
               // Surrounding whitespace is trimmed. The request runs on the io scheduler and its
               // result comes back on the main thread, where LiveData values may be set directly.
               disposables.add(createTrackUseCase.createTrack(text.trim())
                   .subscribeOn(Schedulers.io())
                   .observeOn(AndroidSchedulers.mainThread())
                   .subscribe(
                       {
                           loadingState.value = LoadingState(false)
                           // On success, the created track's id is sent as TrackEvent.
                           events.value = TrackEvent(it.id)
                       },
                       {
                           loadingState.value = LoadingState(false)
                           errorLiveData.value = it
                       }))
           }
       }
    }

}
