/*
 * loadTrack reads a stored track on an io thread and fans it out on the main thread as a run of
 * NavEvent values on viewState, with one-off actions on singleEvents. The shown tracker is cached,
 * and onTitleChanged and onShareClicked read that cache, so both do nothing before a load
 * succeeds. A billing observer, added in init and removed in onCleared, takes the ad row away when
 * a subscription arrives while the row is requested.
 */
package app.tracking.timeline

import android.content.Context
import android.view.View
import androidx.core.content.edit
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.billing.BillingRepository
import app.core.BaseViewModel
import app.core.Prefs
import app.core.SingleLiveEvent
import app.core.analytics.AmplitudeHelper
import app.tracks.update.TrackingRepository
import app.tracks.update.TrackingService
import com.tl.easypost.easypost.ItemStatus
import com.tl.easypost.easypost.Tracker
import com.tl.easypost.easypost.getItemStatus
import com.tl.pandatracking.data.Carriers
import com.tl.pandatracking.data.db.billing.GoldStatus
import com.tl.parcel.delivery.tracker.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * State of the detailed-track screen: the shown track, its title edits, sharing, the rate dialog
 * and the native ad row of a free user.
 */
class DashboardViewModel(
    private val trackingRepository: TrackingRepository,
    private val context: Context,
    prefs: Prefs,
    amplitudeHelper: AmplitudeHelper,
    private val trackingService: TrackingService,
    private val carriers: List<Carriers>,
    private val billingRepository: BillingRepository
) : BaseViewModel() {

    private val events = SingleLiveEvent<DetailedTrackEvent>()
    /**
     * Plain LiveData keeps only its latest value: active observers get each of showTrack's posts,
     * but one attaching later sees only the last.
     */
    private val state = MutableLiveData<NavEvent>()
    val singleEvents: LiveData<DetailedTrackEvent> = events
    val viewState: LiveData<NavEvent> = state

    private val ratePrefs = context.getSharedPreferences("rate_dialog", Context.MODE_PRIVATE)
    private var tracker: Tracker? = null
    /**
     * showTrack sets this for a free user and the subscription observer clears it, so the removal
     * and the animation fire at most once per shown track.
     */
    private var adRequested = false

    // A subscription bought while the ad row was requested removes the row and plays the animation.
    private val subscriptionObserver = Observer<GoldStatus?> { status ->
        if (status?.subscribed == true && adRequested) {
            adRequested = false
            events.value = DetailedTrackEvent.RemoveNativeAd
            events.value = DetailedTrackEvent.PlayAnimation
        }
    }

    init {
        billingRepository.subscriptionsLiveData.observeForever(subscriptionObserver)
    }

    /** A missing track, or one that can't be read, shows the empty placeholder. */
    fun loadTrack(trackingId: String) {
        // Results come back on the main thread because showTrack and showPlaceholder set LiveData
        // values directly.
        disposables.add(trackingRepository.loadTrack(trackingId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::showTrack, { showPlaceholder() }, ::showPlaceholder))
    }

    private fun showTrack(track: Tracker) {
        tracker = track
        state.value = NavEvent.CodeEvent(track.trackingCode)
        state.value = NavEvent.TitleEvent(track.title)
        carrierOf(track)?.let { state.value = NavEvent.UrlEvent(it.picture) }
        state.value = NavEvent.ListEvent(track.trackingDetails)
        // A track with zero tracking details shows the empty-state view: a fresh track gives
        // VISIBLE, and one with three events gives GONE.
        state.value = NavEvent.IdEvent(if (track.trackingDetails.isEmpty()) View.VISIBLE else View.GONE)
        // Until billing reports a subscription the user counts as free.
        adRequested = billingRepository.subscriptionsLiveData.value?.subscribed != true
        if (adRequested) events.value = DetailedTrackEvent.LoadNativeAd
        // Asked once per install, when a shown parcel has arrived.
        if (track.getItemStatus() == ItemStatus.DELIVERED && !ratePrefs.getBoolean(RATE_ASKED, false)) {
            events.value = DetailedTrackEvent.ShowRateDialog
        }
    }

    private fun showPlaceholder() {
        state.value = NavEvent.IdEvent(View.VISIBLE)
    }

    /**
     * The first carrier in list order whose code or name equals the track's carrier, ignoring
     * case, wins; for example, "ups" matches the code "UPS".
     */
    private fun carrierOf(track: Tracker): Carriers? = carriers.firstOrNull {
        it.code.equals(track.carrier, ignoreCase = true) || it.name.equals(track.carrier, ignoreCase = true)
    }

    /** Saves a changed title; writes run one after another, so the last edit is the one stored. */
    fun onTitleChanged(title: String) {
        val track = tracker ?: return
        if (track.title == title) return
        // The cached tracker is updated first, so a repeat of the same text is skipped and the
        // share text uses the new title.
        track.title = title
        // Schedulers.single() is one shared thread; on io() the saves could run in parallel and an
        // older title could be stored last.
        disposables.add(trackingService.saveTitle(track, title).subscribeOn(Schedulers.single()).subscribe())
    }

    fun onShareClicked() {
        val track = tracker ?: return
        val text = context.getString(
            R.string.share_track_text,
            track.title.ifEmpty { context.getString(R.string.parcel_info) },
            track.trackingCode,
            carrierOf(track)?.name ?: track.carrier.orEmpty(),
            track.status
        )
        events.value = DetailedTrackEvent.ShareText(text)
    }

    fun navigateBack() {
        events.value = DetailedTrackEvent.NavigateUp
    }

    fun onRateDialogDismissed() {
        ratePrefs.edit { putBoolean(RATE_ASKED, true) }
    }

    override fun onCleared() {
        // observeForever has no lifecycle to end it, so without this removal the repository would
        // keep the cleared view model reachable.
        billingRepository.subscriptionsLiveData.removeObserver(subscriptionObserver)
        super.onCleared()
    }

    private companion object {
        const val RATE_ASKED = "rate_asked"
    }
}
