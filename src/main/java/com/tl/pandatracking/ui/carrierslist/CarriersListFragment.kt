/*
 * Shows a carrier picker: a list split into a suggested section and a full section, a search
 * field, the tracking number being added, a loading indicator and a native ad. onCreate builds the
 * adapter and the AddTrackViewModel, hands the adapter to the view model and subscribes render,
 * error, loading and navigation handlers to its live data. onStart then applies the arguments and
 * wires the toolbar, buttons, list, divider and search field each time the screen starts.
 * Navigation and ad loading follow the view model's events, and analytics events are logged on
 * resume and for each ad outcome.
 */
package com.tl.pandatracking.ui.carrierslist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.formats.NativeAdOptions
import com.tl.pandatracking.core.BaseFragment
import app.core.analytics.AmplitudeHelper
import com.tl.pandatracking.data.Carriers
import com.tl.pandatracking.data.NoCarrier
import app.addtrack.AddTrackViewModel
import app.addtrack.CarrierClickListener
import app.addtrack.CarriersListAdapter
import app.addtrack.CarriersListAdapter.CarrierEntry
import app.addtrack.CarriersListAdapter.Header
import app.addtrack.CarriersListFragmentArgs
import app.addtrack.CarriersListFragmentDirections
import app.addtrack.NativeAdListener
import app.addtrack.SearchTextWatcher
import app.addtrack.observe
import app.addtrack.setOnClick
import app.addtrack.AddTrackNavigation as SingleEvent
import jp.wasabeef.recyclerview.animators.SlideInLeftAnimator
import com.tl.parcel.delivery.tracker.R
import kotlinx.android.synthetic.main.fragment_carriers_list.*

class CarriersListFragment : BaseFragment() {

    // Created once in onCreate and shared by the view model and the RecyclerView, so both work on
    // the same instance.
    lateinit var carriersListAdapter: CarriersListAdapter
    lateinit var viewModel: AddTrackViewModel

    lateinit var amplitudeHelper: AmplitudeHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val component = appComponent()
        viewModelFactory = component.viewModelFactory.get()
        carriersListAdapter = CarriersListAdapter()

        amplitudeHelper = component.amplitudeHelperProvider.get()

        // The fragment instance is kept across configuration changes, so onCreate, and with it the
        // adapter, view model and subscriptions, does not run again on rotation.
        retainInstance = true

        viewModel = ViewModelProviders.of(this, viewModelFactory)
            .get(AddTrackViewModel::class.java).apply {
                observe(filteredCarriers, ::renderCarriersList)
                observe(errorLiveData, ::handleFailure)
                observe(isLoading, ::handleProcessing)
                observe(navigationEvents, ::handleSingleEvent)
                observe(trackNumber, ::renderAddingTrackNumber)
            }

        // The view model holds this adapter reference as well as feeding it data through
        // filteredCarriers.
        viewModel.carriersListAdapter = carriersListAdapter
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_carriers_list, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        (activity as AppCompatActivity).setSupportActionBar(null)
    }

    override fun onResume() {
        super.onResume()
        // suggested_count is read from the view model at the moment of each resume, so it reflects
        // whatever suggestions are loaded by then.
        amplitudeHelper.logEvent("carrier_screen_opened") {
            put("suggested_count", viewModel.suggestedCarriers.size)
        }
    }

    override fun onStart() {
        super.onStart()

        // Arguments are applied and the free status checked on every start, not only the first.
        arguments?.let {
            viewModel.applyArgs(CarriersListFragmentArgs.fromBundle(it))
        }

        (activity as AppCompatActivity).setSupportActionBar(toolbar)

        toolbar.setContentInsetStartWithNavigation(0)

        btnBack
            .setOnClick {
                findNavController().navigateUp()
            }

        btnEdit.setOnClick {
            viewModel.navigateToNext()
        }
        // Each start assigns a new listener, replacing the previous one rather than adding to it.
        carriersListAdapter.onItemClickListener = CarrierClickListener(this)
        recyclerView.apply {
            layoutManager = LinearLayoutManager(this@CarriersListFragment.context)

            adapter = carriersListAdapter
            itemAnimator = SlideInLeftAnimator()
            // ItemAnimator durations are in milliseconds, so every add, remove, move and change
            // animation takes 100 ms.
            itemAnimator?.apply {
                addDuration = 100
                removeDuration = 100
                moveDuration = 100
                changeDuration = 100
            }
        }

        val dividerItemDecoration = DividerItemDecoration(
            context!!,
            DividerItemDecoration.VERTICAL
        )
        dividerItemDecoration.setDrawable(resources.getDrawable(R.drawable.divider, null))
        // The view outlives a stop, so a start after one keeps its first divider.
        if (recyclerView.itemDecorationCount == 0) recyclerView.addItemDecoration(dividerItemDecoration)

        searchEditText.addTextChangedListener(SearchTextWatcher(this))

        viewModel.observeFreeStatus()
    }

    override fun onStop() {
        super.onStop()
        viewModel.logNoDataEvent()
    }

    // Builds one flat list: a suggested header, the given carriers, an all-carriers header, then
    // every carrier in viewModel.carriers. With 2 suggested and 5 total carriers the list has 9
    // items. Both headers are added even when the suggested list is null or empty.
    private fun renderCarriersList(carriers: List<Carriers>?) {
        val items = ArrayList<CarriersListAdapter.CarrierItem>()

        getString(R.string.suggested_carrier)
            .let { Header(it) }
            .let(items::add)

        // A null list adds no entries, leaving the suggested header directly above the
        // all-carriers header.
        carriers?.map(::CarrierEntry).orEmpty().let(items::addAll)

        getString(R.string.all_carriers).let(::Header).let(items::add)

        viewModel.carriers.map(::CarrierEntry).let(items::addAll)

        carriersListAdapter.items = items

        carriersListAdapter.submitList(items)
    }

    private fun renderAddingTrackNumber(trackingNumber: String) {
        tvNumber.text = trackingNumber
    }

    // INVISIBLE keeps the indicator's layout space, so hiding it does not shift the surrounding
    // views.
    private fun handleProcessing(isLoading: Boolean) {
        if (isLoading)
            progress.visibility = View.VISIBLE
        else
            progress.visibility = View.INVISIBLE
    }

    // A NoCarrier error shows its name, or a select-carrier prompt when the name is null, and then
    // opens carrier selection for its track number. Any other error goes to BaseFragment's
    // handling.
    override fun handleFailure(error: Throwable?) {
        if (error is NoCarrier) {
            showMessage(error.name ?: getString(R.string.please_select_carrier))
            findNavController().navigate(CarriersListFragmentDirections.actionToSelectCarrier(error.trackNumber, error.name!!))
        } else
            super.handleFailure(error)
    }

    private fun handleSingleEvent(event: SingleEvent) {
        when (event) {
            is SingleEvent.TrackCreated ->
                findNavController().navigate(CarriersListFragmentDirections.actionToTrackDetails(event.trackerId))
            is SingleEvent.NavigateTo -> {
                // popUpTo with inclusive true pops back to the target and removes it before
                // navigating again, so repeated events don't stack copies of the same destination.
                findNavController().navigate(event.destinationId, event.args, NavOptions.Builder().setPopUpTo(event.destinationId, true).build())
            }
            is SingleEvent.Idle -> {
                // The native ad callback reads the loader through this captured reference
                var adLoader: AdLoader? = null
                // The ad unit id comes from a string resource; failures, clicks, loads and
                // impressions go to adListener below.
                adLoader = AdLoader.Builder(requireContext(), getString(R.string.release_native_carriers))
                    .forUnifiedNativeAd(NativeAdListener(this@CarriersListFragment) { adLoader })
                    .withAdListener(adListener)
                    .withNativeAdOptions(NativeAdOptions.Builder().build())
                    .build()
                // Each Idle event builds a new loader and sends a new request.
                adLoader.loadAd(AdRequest.Builder().build())
            }
        }
    }

    // Reports ad outcomes to analytics, each tagged with screen Carriers. A failed load and a
    // successful load share the ads_request event and differ by result, and only the failure also
    // records the error code.
    private val adListener = object : AdListener() {
        override fun onAdFailedToLoad(errorCode: Int) {
            amplitudeHelper.logEvent("ads_request") {
                put("screen", "Carriers")
                put("result", "Error")
                put("code", errorCode)
            }
        }

        override fun onAdClicked() {
            super.onAdClicked()
            amplitudeHelper.logEvent("ads_clicked") {
                put("screen", "Carriers")
            }
        }

        override fun onAdLoaded() {
            super.onAdLoaded()
            amplitudeHelper.logEvent("ads_request") {
                put("screen", "Carriers")
                put("result", "Success")
            }
        }

        override fun onAdImpression() {
            super.onAdImpression()
            amplitudeHelper.logEvent("ads_impression") {
                put("screen", "Carriers")
            }
        }
    }
}
