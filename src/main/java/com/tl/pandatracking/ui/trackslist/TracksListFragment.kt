/*
 * Start screen listing saved tracks. onCreate gets the view model and analytics helper, creates
 * the adapter the view model filters, and passes on any number handed over. onViewCreated wires
 * the list with swipe-to-delete and pull-to-refresh, and the search bar with clipboard, scanner,
 * sort and filter chips. It also builds both bottom sheets and the drawer, then observes events,
 * state, tracks and subscription status. Each tracks list rebuilds the adapter's rows and
 * reapplies the view model's filters. Sort and filter types go into saved state, and an
 * unsubscribed user gets one native ad request.
 */
package com.tl.pandatracking.ui.trackslist

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.addtrack.observe
import app.addtrack.setOnClick
import app.common.ui.UiUtils
import app.core.analytics.AmplitudeHelper
import app.tracklist.adapter.ActionTracksListToCarriersList
import app.tracklist.adapter.ActionTracksListToDetailedTrack
import app.tracklist.adapter.ActionTracksListToSubscription
import app.tracklist.adapter.ClipboardReader
import app.tracklist.adapter.DefaultArgsMarker
import app.tracklist.adapter.FragmentHolder
import app.tracklist.adapter.ItemSpacingDecoration
import app.tracklist.adapter.ListFontConfigurator
import app.tracklist.adapter.PrivacyFontConfigurator
import app.tracklist.adapter.SearchFilterListener
import app.tracklist.adapter.SortDialogCancel
import app.tracklist.adapter.SortDialogConfirm
import app.tracklist.adapter.TermsFontConfigurator
import app.tracklist.adapter.TrackListAdapter
import app.tracklist.adapter.TracksListEvent
import app.tracklist.adapter.TracksListFragmentArgs
import app.tracklist.adapter.TracksListState
import app.tracklist.adapter.TracksListViewModel
import app.tracks.clipboard.ClipboardUseCase
import co.zsmb.materialdrawerkt.builders.drawer
import co.zsmb.materialdrawerkt.draweritems.badgeable.primaryItem
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.zxing.integration.android.IntentIntegrator
import com.mikepenz.materialdrawer.Drawer
import com.tl.easypost.easypost.ItemType
import com.tl.easypost.easypost.Tracker
import com.tl.pandatracking.core.BaseFragment
import com.tl.pandatracking.data.NoCarrier
import com.tl.pandatracking.ui.data.AddingTrack
import com.tl.parcel.delivery.tracker.R
import kotlinx.android.synthetic.main.dialog_filter_status.view.*
import kotlinx.android.synthetic.main.dialog_sort.view.*
import kotlinx.android.synthetic.main.fragment_tracks_list.*
import kotlin.jvm.internal.Ref

/**
 * The start screen: the saved tracks between a paste row and an add row, searched, sorted and
 * filtered through the search bar, refreshed by a swipe, deleted by swiping a row aside, and a
 * drawer with about, privacy and terms. With no saved track it hands over to the welcome screen.
 */
class TracksListFragment : BaseFragment() {

    /**
     * Created once per fragment from the shared factory, so it keeps its sort, filter and list
     * across view recreation.
     */
    lateinit var viewModel: TracksListViewModel
    lateinit var amplitudeHelper: AmplitudeHelper

    /** Set by the drawer items while they open something, so a second tap opens nothing; reset on resume. */
    var isNavigating = false

    /**
     * Built in each onViewCreated and reused by every showSortDialog for that view.
     */
    lateinit var sortDialogView: View
    lateinit var bottomSheetSortDialog: BottomSheetDialog
    private lateinit var filterDialogView: View
    private lateinit var bottomSheetFilterDialog: BottomSheetDialog
    /**
     * One adapter per fragment, also handed to the view model. Each new view attaches this same
     * adapter.
     */
    private lateinit var adapter: TrackListAdapter
    private lateinit var drawer: Drawer
    /**
     * Number handed over by navigation. While it is set, an empty first list is shown instead of
     * redirecting to the welcome screen.
     */
    private var typedNumber: String? = null
    /**
     * Set on the first unsubscribed status, so a native ad is requested at most once per fragment,
     * not on each status update or new view.
     */
    private var adRequested = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val appComponent = appComponent()
        viewModelFactory = appComponent.viewModelFactory.get()
        amplitudeHelper = appComponent.amplitudeHelperProvider.get()
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(TracksListViewModel::class.java)
        // Starts with no rows; the tracks observer fills it in.
        adapter = TrackListAdapter(emptyList(), ::onItemClicked)
        viewModel.tracksListAdapter = adapter
        // The two add-row texts are passed before any list arrives.
        viewModel.setAddButtonTexts(getString(R.string.add_new_tracking_template), getString(R.string.add_new_tracking_word))
        // Without arguments typedNumber stays null.
        typedNumber = arguments?.let { TracksListFragmentArgs.fromBundle(it).typedNumber }
        // Only a fresh screen offers the number handed over; a recreated one already did.
        if (savedInstanceState == null) typedNumber?.let(viewModel::onTypedNumber)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_tracks_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tracksListRecycler.layoutManager = LinearLayoutManager(requireContext())
        tracksListRecycler.adapter = adapter
        // 8 dp of spacing between rows, converted to pixels for this screen's density.
        tracksListRecycler.addItemDecoration(ItemSpacingDecoration(UiUtils.dpToPx(8, requireContext())))
        // Swipe handling is limited to track rows by SwipeToDelete below.
        ItemTouchHelper(SwipeToDelete()).attachToRecyclerView(tracksListRecycler)
        swipeContainer.setOnRefreshListener { viewModel.refresh() }
        addBtn.setOnClick { viewModel.onAddClicked() }

        searchBar.setOnQueryTextListener(SearchFilterListener(this))
        searchBar.setOnSearchViewListener(viewModel.createClipboardBinding(ClipboardReader(this)))
        // Starts the barcode scanner without a beep. Its result comes back through
        // onActivityResult.
        searchBar.setOnScanButtonClickListener { IntentIntegrator.forSupportFragment(this).setBeepEnabled(false).initiateScan() }
        // The back arrow first closes an open search. Only when no search was open does it open
        // the drawer.
        searchBar.backButton.setOnClick { if (!searchBar.closeSearchIfOpen()) drawer.openDrawer() }
        // A tap toggles a chip; the chips show the view model's sort and filter, so a tap opens the sheet.
        searchBar.setOnSortByCheckedChangeListener { _, isChecked -> if (isChecked != (viewModel.getSortType() != 0)) showSortDialog() }
        // Same rule for the filter chip. For example, with filter type 0 a tap checks the chip;
        // true differs from false, so the sheet opens, and showFilterDialog then sets the chip
        // back to the current filter.
        searchBar.setOnStatusCheckedChangeListener { _, isChecked -> if (isChecked != (viewModel.getFilterType() != 0)) showFilterDialog() }

        sortDialogView = layoutInflater.inflate(R.layout.dialog_sort, null)
        // Each bottom sheet is built once per view and shown again on demand.
        bottomSheetSortDialog = BottomSheetDialog(requireContext()).apply { setContentView(sortDialogView) }
        sortDialogView.applyButton.setOnClick(SortDialogConfirm(this))
        sortDialogView.cancelButton.setOnClick { bottomSheetSortDialog.cancel() }
        filterDialogView = layoutInflater.inflate(R.layout.dialog_filter_status, null)
        bottomSheetFilterDialog = BottomSheetDialog(requireContext()).apply { setContentView(filterDialogView) }
        filterDialogView.filterStatusApplyButton.setOnClick {
            // The first checked tab's index becomes the filter type. The sheet is then hidden
            // rather than cancelled.
            viewModel.setFilterType(filterDialogView.filterStatusSwitchButtons.selectedTabs.first())
            bottomSheetFilterDialog.hide()
        }
        filterDialogView.filterStatusCancelButton.setOnClick { bottomSheetFilterDialog.cancel() }

        // The three drawer items share one holder of this fragment.
        val holder = FragmentHolder(this)
        drawer = drawer {
            rootView = view as ViewGroup
            // -1 leaves every drawer item unselected.
            selectedItem = -1
            primaryItem(getString(R.string.drawer_about), setup = ListFontConfigurator(holder))
            primaryItem(getString(R.string.drawer_privacy), setup = PrivacyFontConfigurator(holder))
            primaryItem(getString(R.string.drawer_terms), setup = TermsFontConfigurator(holder))
        }

        // Events and state are tied to the view's lifecycle, so they stop with the view and resume
        // with the next one.
        viewLifecycleOwner.observe(viewModel.events) { handleEvent(it) }
        viewLifecycleOwner.observe(viewModel.liveDataList) { handleState(it) }
        // Local to this view, so each new view treats its first list as the first.
        var firstList = true
        viewLifecycleOwner.observe(viewModel.getTracks()) { tracks ->
            // A list arriving after this screen was left (its view not yet gone) is not shown.
            if (findNavController().currentDestination?.id != R.id.tracksListFragment) return@observe
            // Example: a first list with no tracks and no number handed over leads to the welcome
            // screen. With a number handed over, the empty list stays so the number can be added.
            if (firstList && tracks.isEmpty() && typedNumber == null) {
                findNavController().navigate(R.id.action_tracksListFragment_to_welcomeFragment)
                return@observe
            }
            // onScreenOpened runs once per view, on the first list that does not redirect.
            if (firstList) viewModel.onScreenOpened()
            firstList = false
            // The full row list is rebuilt from the tracks, and the view model then derives the
            // shown rows with the current search, sort and filter.
            adapter.allItems = adapter.buildDisplayList(tracks)
            viewModel.applyFilters()
        }
        // Runs after the observers are attached, so restored sort and filter states reach them. On
        // a fresh screen savedInstanceState is null.
        viewModel.restoreState(savedInstanceState)
        viewLifecycleOwner.observe(appComponent().syncWorkerProvider.get().subscriptionsLiveData) { status ->
            if (status.subscribed) {
                // A subscribed user gets the ad row removed. Otherwise the first unsubscribed
                // status loads one ad.
                viewModel.removeAdvertisement()
            } else if (!adRequested) {
                adRequested = true
                loadNativeAd()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Clears the drawer's guard, so its items work again after returning to this screen.
        isNavigating = false
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The current sort and filter types are saved under these keys for restoreState.
        outState.putInt("sortType", viewModel.getSortType())
        outState.putInt("filterType", viewModel.getFilterType())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // parseActivityResult returns null for results that are not the scanner's; those go to
        // super. Null contents, as after a cancelled scan, add nothing.
        val result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data)
        if (result != null) {
            result.contents?.let { addTracking(it) }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onBackPressed(): Boolean {
        // Back closes an open drawer first, then an open search. Returning false leaves the back
        // press to the caller.
        if (drawer.isDrawerOpen) {
            drawer.closeDrawer()
            return true
        }
        return searchBar.closeSearchIfOpen()
    }

    override fun handleFailure(error: Throwable?) {
        // A number with no known carrier shows the error's name, or a prompt to pick a carrier. It
        // then opens the carrier list with the number and, if given, the candidate carriers.
        if (error is NoCarrier) {
            showMessage(error.name ?: getString(R.string.please_select_carrier))
            findNavController().navigate(
                ActionTracksListToCarriersList(AddingTrack(error.trackNumber), DefaultArgsMarker())
                    .setCarriersToSelect(error.carriers?.toTypedArray())
            )
        } else {
            super.handleFailure(error)
        }
    }

    /**
     * Returns an empty string when the clipboard holds no text.
     */
    fun getTextFromClipboard(): String = ClipboardUseCase(requireContext()).getText() ?: ""

    fun addTracking(text: String) = viewModel.addTrack(text)

    private fun onItemClicked(tracker: Tracker, view: View) {
        // The paste row adds the clipboard text, and the add row submits the typed query. Any
        // other row opens that track's details.
        when (tracker.itemType) {
            ItemType.PASTE -> addTracking(getTextFromClipboard())
            // The add row offers the typed text; submitting adds it and closes the search.
            ItemType.ADD -> searchBar.submitQuery()
            else -> findNavController().navigate(ActionTracksListToDetailedTrack(tracker.id, DefaultArgsMarker()))
        }
    }

    private fun handleEvent(event: TracksListEvent) {
        when (event) {
            is TracksListEvent.Error -> handleFailure(event.throwable)
            // The paywall opens when the view model asks for it.
            TracksListEvent.ShowPaywall -> findNavController().navigate(ActionTracksListToSubscription())
            is TracksListEvent.OpenAddTrack -> {
                searchBar.openSearch()
                // Fills in the handed-over number without submitting it.
                event.typedNumber?.let { searchBar.setQuery(it, false) }
            }
            is TracksListEvent.OpenTrackDetails ->
                findNavController().navigate(ActionTracksListToDetailedTrack(event.trackingId, DefaultArgsMarker()))
        }
    }

    private fun handleState(state: TracksListState) {
        when (state) {
            is TracksListState.LoadingState -> progress.visibility = if (state.isLoading) View.VISIBLE else View.GONE
            is TracksListState.SearchState -> progress.visibility = if (state.isSearching) View.VISIBLE else View.GONE
            is TracksListState.SortState -> searchBar.setSortByChecked(state.isActive)
            is TracksListState.FilterState -> searchBar.setStatusChecked(state.isActive)
            is TracksListState.RefreshState -> swipeContainer.isRefreshing = state.isRefreshing
            is TracksListState.Visibility -> addBtn.visibility = if (state.isVisible) View.VISIBLE else View.GONE
        }
    }

    private fun showSortDialog() {
        // A tap has already toggled the chip, so it is set back to the current sort first. The
        // sort type at opening goes to the cancel handler. For example, a sort of 2 still sets tab
        // 2, and the cancel handler receives 2.
        searchBar.setSortByChecked(viewModel.getSortType() != 0)
        sortDialogView.switchButtons.setSelectedTab(viewModel.getSortType())
        bottomSheetSortDialog.setOnCancelListener(SortDialogCancel(this, Ref.IntRef().apply { element = viewModel.getSortType() }))
        bottomSheetSortDialog.show()
    }

    private fun showFilterDialog() {
        searchBar.setStatusChecked(viewModel.getFilterType() != 0)
        // The filter chip is reset both in its checked state and in its look, then the current
        // filter's tab is checked.
        searchBar.setStatusCheckedVisual(viewModel.getFilterType() != 0)
        filterDialogView.filterStatusSwitchButtons.setSelectedTab(viewModel.getFilterType())
        bottomSheetFilterDialog.show()
    }

    /** Shows a native ad as the second row; a load that fails leaves the list as it is. */
    private fun loadNativeAd() {
        // The native ad unit id comes from a string resource.
        AdLoader.Builder(requireContext(), getString(R.string.release_native_tracks_list))
            .forUnifiedNativeAd { ad ->
                if (view == null) {
                    ad.destroy()
                    return@forUnifiedNativeAd
                }
                adapter.nativeAd = ad
                // Rebuilds the rows from the track rows alone, dropping earlier extra rows. The ad
                // row then goes in at index 1, the second row.
                adapter.allItems = adapter.buildDisplayList(adapter.allItems.filter { it.itemType == ItemType.Track })
                    .apply { add(1, Tracker(0L, itemType = ItemType.ADVERTISEMENT)) }
                viewModel.applyFilters()
            }
            .build()
            .loadAd(AdRequest.Builder().build())
    }

    /** Only track rows can be swiped; a swiped row is deleted. */
    private inner class SwipeToDelete : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT) {
        override fun getSwipeDirs(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
            if (adapter.displayItems.getOrNull(viewHolder.adapterPosition)?.itemType == ItemType.Track) {
                super.getSwipeDirs(recyclerView, viewHolder)
            } else {
                0
            }

        /**
         * Rows cannot be dragged to reorder; only swipes are handled.
         */
        override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder) = false

        /**
         * The swiped row's position in the shown list goes to the view model, which deletes that
         * track.
         */
        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) = viewModel.deleteTrack(viewHolder.adapterPosition)
    }
}
