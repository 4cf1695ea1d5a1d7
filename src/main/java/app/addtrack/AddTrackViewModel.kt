/*
 * Drives the carrier step of adding a track: it filters the carrier list, creates the track for
 * the chosen carrier and reports where to go next. applyArgs must run first, because it sets the
 * lateinit addingTrack and the TrackingStats that selectCarrier updates and logNoDataEvent
 * reports. selectCarrier makes the create call off the main thread and publishes results through
 * isLoading, errorLiveData and navigationEvents on the main thread. filterCarriers needs
 * carriersListAdapter to be assigned from outside beforehand.
 */
package app.addtrack

import android.accounts.NetworkErrorException
import androidx.core.os.bundleOf
import androidx.lifecycle.MutableLiveData
import app.billing.BillingRepository
import app.tracks.update.CreateTrackUseCase
import app.core.BaseViewModel
import app.core.NetworkHandler
import app.core.Prefs
import app.core.SingleLiveEvent
import app.core.analytics.AmplitudeHelper
import com.tl.parcel.delivery.tracker.R
import com.tl.pandatracking.data.Carriers
import com.tl.pandatracking.ui.data.AddingTrack
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Locale

class AddTrackViewModel(
    private val createTrackUseCase: CreateTrackUseCase,
    private val networkHandler: NetworkHandler,
    val carriers: List<Carriers>,
    private val amplitudeHelper: AmplitudeHelper,
    private val prefs: Prefs,
    private val billingRepository: BillingRepository
) : BaseViewModel() {

    /**
     * Its allItems is the unfiltered source for every filterCarriers query.
     */
    lateinit var carriersListAdapter: CarriersListAdapter
    private lateinit var addingTrack: AddingTrack
    /**
     * Null until applyArgs runs and again after logNoDataEvent; while it is null, selectCarrier
     * counts nothing.
     */
    private var trackStats: TrackingStats? = null
    val filteredCarriers = MutableLiveData<List<Carriers>>()
    /**
     * Suggested carriers from applyArgs, matched by case-insensitive code to count suggested
     * attempts and tag the selection event.
     */
    val suggestedCarriers = mutableListOf<Carriers>()
    val errorLiveData = MutableLiveData<Throwable?>()
    val navigationEvents = SingleLiveEvent<AddTrackNavigation>()
    val isLoading = MutableLiveData<Boolean>()
    val trackNumber = MutableLiveData<String>()
    init {
        filteredCarriers.value = carriers
    }

    private var searchText: String = ""

    /**
     * Filters the adapter's whole list case-insensitively by carrier name or code, using the
     * default locale. Header-style rows are always kept. An empty query shows the whole list again.
     */
    fun filterCarriers(newText: String) {
        searchText = newText
        val currentItems = carriersListAdapter.allItems
        // Filters allItems rather than the current rows, so widening a query from "abc" back to
        // "a" brings rows back.
        carriersListAdapter.items = if (searchText.isEmpty()) {
            currentItems
        } else {
            currentItems.filter {
                if (it is CarriersListAdapter.CarrierEntry) {
                    val carrier = it.carrier
                    carrier.name.lowercase(Locale.getDefault()).contains(searchText.lowercase(Locale.getDefault())) ||
                            carrier.code.lowercase(Locale.getDefault()).contains(searchText.lowercase(Locale.getDefault()))
                } else {
                    true // Keep other types of items
                }
            }
        }
    }

    fun navigateToNext() {
        val args = bundleOf("typpedNumber" to addingTrack.trackNumber)
        // With a track count of 0 the user goes to enteringFragment, otherwise to
        // tracksListFragment; both destinations get the number under the key typpedNumber.
        if (prefs.tracksCount() < 1) {
            navigationEvents.value = AddTrackNavigation.NavigateTo(R.id.enteringFragment, args)
        } else {
            navigationEvents.value = AddTrackNavigation.NavigateTo(R.id.tracksListFragment, args)
        }
    }

    fun logNoDataEvent() {
        // Each value is null if applyArgs hasn't run or the stats were already reported, because
        // the next step clears them.
        amplitudeHelper.logEvent("adding_track_no_data") {
            put("suggested_curr_count", trackStats?.suggestedCurrCount)
            put("tracking_code", trackStats?.trackingCode)
            put("is_churn", trackStats?.isChurn)
            put("attempts", trackStats?.attempts)
            put("suggested_attempts", trackStats?.suggestedAttempts)
            put("firstCurrier", trackStats?.firstCarrier)
        }
        trackStats = null
    }

    fun selectCarrier(carrierName: String) {
        // Ignores taps while a create request is in flight, so a carrier can't be submitted twice.
        if (isLoading.value == true) return
        val isOnline = networkHandler.isConnected
        when {
            // An unknown connection state (null) is treated like offline: an error is posted and
            // no request is made.
            isOnline == false || isOnline == null -> {
                errorLiveData.value = NetworkErrorException()
                isLoading.value = false
            }
            isOnline == true -> {
                isLoading.value = true
                // Maps the shown name back to its code, ignoring case; first throws if no carrier
                // has that name.
                val carrierCode = carriers.first {
                    it.name.equals(carrierName, ignoreCase = true)
                }.code
                // Counters change only while trackStats exists. For example, attempts goes from 0
                // to 1 on the first pick, and suggestedAttempts also rises when the code is a
                // suggestion.
                trackStats?.attempts?.let { a ->
                    trackStats?.attempts = a+1
                }
                if (suggestedCarriers.any { it.code.equals(carrierCode, ignoreCase = true) }){
                    trackStats?.suggestedAttempts?.let {
                        trackStats?.suggestedAttempts = it+1
                    }
                }
                // Only the first picked code is kept; once firstCarrier is non-blank, later picks
                // leave it.
                trackStats?.firstCarrier?.let {
                    if (it.isBlank()) {
                        trackStats?.firstCarrier = carrierCode
                    }
                }
                amplitudeHelper.logEvent("carrier_carrier_selected") {
                    put("carrier", carrierCode)
                    put("isFromSuggested", suggestedCarriers.any { it.code.equals(carrierCode, ignoreCase = true) })
                }
                // On success, the code clears isChurn and emits TrackCreated with the new id; on
                // failure, it posts the error. Both paths reset isLoading on the main thread.
                disposables.add(createTrackUseCase.createTrack(addingTrack.trackNumber, carrierCode)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        isLoading.value = false
                        trackStats?.isChurn = false
                        navigationEvents.value = AddTrackNavigation.TrackCreated(it.id)
                    }, { error ->
                        errorLiveData.value = error
                        isLoading.value = false
                    }))
            }
        }
    }

    fun observeFreeStatus() {
        // On an io thread, the result is true when there is no account info or its description is
        // null or empty.
        disposables.add(Single.fromCallable(FunctionCallable {
            val subInfo = billingRepository.accountInfo()
            subInfo?.description == null || subInfo.description.isEmpty()
        }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Only a true result emits Idle; a false result or an error emits nothing.
                if (it) {
                    navigationEvents.value = AddTrackNavigation.Idle
                }
            }, {

            }))
    }

    fun applyArgs(args: CarriersListFragmentArgs) {
        addingTrack = args.addingTrack
        trackNumber.value = addingTrack.trackNumber
        // With suggested codes, both the visible list and suggestedCarriers keep only carriers
        // whose code is listed, in carriers order; with null, both stay unchanged.
        args.carriersToSelect?.let {
            filteredCarriers.value = carriers.filter { carrier ->
                it.contains(carrier.code)
            }
            suggestedCarriers.clear()
            suggestedCarriers.addAll(carriers.filter { carrier ->
                it.contains(carrier.code)
            })
        }
        // Stats are new on each call; three suggested codes give suggestedCurrCount 3, and none
        // gives 0.
        trackStats = TrackingStats(
            suggestedCurrCount = (args.carriersToSelect?.size) ?: 0,
            trackingCode = addingTrack.trackNumber,
        )
    }

    /**
     * isChurn starts true and is cleared only when a track is created.
     */
    class TrackingStats(
        var suggestedCurrCount: Int = 0,
        val trackingCode: String,
        var isChurn: Boolean = true,
        var attempts: Int = 0,
        var suggestedAttempts: Int = 0,
        var firstCarrier: String = ""
    )
}
