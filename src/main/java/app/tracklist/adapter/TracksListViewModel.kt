/*
 * Drives the track list screen. It keeps the search text, a status filter code and a sort code,
 * and on each change it rebuilds the adapter's visible rows from the adapter's full list. Refresh,
 * create and delete run on the computation scheduler and report through state LiveData and one-off
 * events. tracksListAdapter and the add-button texts are lateinit, so the screen must set them
 * before any search, filter, sort or restore call. The billing connection opens at construction
 * and closes in onCleared.
 */
package app.tracklist.adapter

import android.accounts.NetworkErrorException
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.billing.BillingRepository
import app.core.BaseViewModel
import app.core.NetworkHandler
import app.core.Prefs
import app.core.SingleLiveEvent
import app.core.analytics.AmplitudeHelper
import app.search.ui.SearchViewListener
import app.tracks.update.CreateTrackUseCase
import app.tracks.update.DeleteTrackUseCase
import app.tracks.update.GetAllTracksUseCase
import app.tracks.update.TracksRefresher
import app.tracklist.adapter.TracksListEvent as SingleEvent
import com.tl.easypost.easypost.ItemStatus
import com.tl.easypost.easypost.ItemType
import com.tl.easypost.easypost.Tracker
import com.tl.easypost.easypost.getItemStatus
import com.tl.easypost.easypost.modifyTimestamp
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

@Suppress("DeferredResultUnused")
class TracksListViewModel(
	getAllTracksUseCase: GetAllTracksUseCase,
	private val updateTrackersUseCase: TracksRefresher,
	private val createTrackUseCase: CreateTrackUseCase,
	private val networkHandler: NetworkHandler,
	private val billingRepository: BillingRepository,
	private val amplitudeHelper: AmplitudeHelper,
	private val prefs: Prefs,
	private val deleteTrackUseCase: DeleteTrackUseCase
) : BaseViewModel() {
	
	var events = SingleLiveEvent<SingleEvent>()
	private val tracks = getAllTracksUseCase.repository.observeTracks()
	private var loadingState = MutableLiveData<TracksListState.LoadingState>()
	private var sortState = MutableLiveData<TracksListState.SortState>()
	private var filterState = MutableLiveData<TracksListState.FilterState>()
	private var refreshState = MutableLiveData<TracksListState.RefreshState>()
	private var searchState = MutableLiveData<TracksListState.SearchState>()
	lateinit var tracksListAdapter: TrackListAdapter
	private var searchText = ""
	private lateinit var addBtnTextTemplate: String
	private lateinit var addBtnNew: String
	
	/**
	 * Emits the rebuilt add-button label each time the search text changes.
	 */
	val searchSubject = PublishSubject.create<String>()
	@JvmField val listState = MutableLiveData<TracksListState>()
	/**
	 * Built once at construction from the current state holders; liveDataList returns this same
	 * list.
	 */
	private val stateLiveDataList = listOf(loadingState, sortState, filterState, refreshState, searchState, listState)
	
	init {
		// Paired with disconnect in onCleared.
		billingRepository.connect()
		
		// The callable runs off the main thread, so the loading flag is set with postValue. The
		// empty error handler keeps a failure away from RxJava's global error handler.
		disposables.add(Single.fromCallable(InvokeCallable { loadingState.postValue(TracksListState.LoadingState(false)) })
			.subscribeOn(Schedulers.computation())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe({
			
			}, {
			
			}))
	}
	
	fun getTracks(): LiveData<List<Tracker>> {
		// Every call starts a network refresh before returning the repository's live list.
		refreshTracks()
		return tracks
	}
	
	fun onSearchTextChanged(newText: String) {
		searchText = newText
		updateAddButtonText(newText)
		applyFilters()
	}
	
	fun updateAddButtonText(newText: String) {
		val text = if (newText.isNotEmpty()) {
			// With a template such as "Add %s", the text AB12 gives "Add 'AB12'"; empty text puts
			// addBtnNew in the slot instead. setAddButtonTexts must run first, or the lateinit
			// template throws.
			String.format(addBtnTextTemplate, "'$newText'")
		} else {
			String.format(addBtnTextTemplate, addBtnNew)
		}
		
		searchSubject.onNext(text)
	}
	
	fun refreshTracks() {
		// isConnected can be null, and null takes the same path as false.
		when (networkHandler.isConnected) {
			true -> {
				refreshState.value = TracksListState.RefreshState(true)
				// Results are observed on the main thread because the handlers set LiveData with
				// value. On success the filters rerun, so the visible rows are rebuilt with the
				// current search, filter and sort.
				disposables.add(updateTrackersUseCase.refreshAll2()
					.subscribeOn(Schedulers.computation())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe({
						refreshState.value = TracksListState.RefreshState(false)
						applyFilters()
					}, {
						refreshState.value = TracksListState.RefreshState(false)
						events.value = SingleEvent.Error(it)
					})
				)
			}
			
			false, null -> {
				// Without a connection, both busy flags are cleared and a NetworkErrorException is
				// sent as an error event.
				searchState.value = TracksListState.SearchState(false)
				refreshState.value = TracksListState.RefreshState(false)
				events.value = SingleEvent.Error(NetworkErrorException())
			}
		}
	}
	
	override val liveDataList get() = stateLiveDataList
	
	fun removeAdvertisement() {
		// Clearing nativeAd first makes later sorts in applyFilters start at offset 1 instead of
		// 2.
		tracksListAdapter.nativeAd = null
		val items = tracksListAdapter.allItems.toMutableList()
		if (items.isNotEmpty()) {
			// Only the first advertisement row is removed, and the adapter is updated only when
			// one was found. allItems is replaced by the copy either way.
			val advertisement = items.firstOrNull { it.itemType == ItemType.ADVERTISEMENT }
			if (advertisement != null) {
				items.remove(advertisement)
				tracksListAdapter.updateItems(items)
			}
		}
		tracksListAdapter.allItems = items
	}
	
	fun refresh() {
		refreshTracks()
	}
	
	override fun onCleared() {
		super.onCleared()
		billingRepository.disconnect()
	}
	
	fun createClipboardBinding(getClipboardText: () -> String?) = SearchListener(this, getClipboardText)
	
	/**
	 * The search view's listener: it reaches this view model and reads the clipboard text when the
	 * search opens.
	 */
	class SearchListener(@JvmField val host: TracksListViewModel, @JvmField val querySupplier: () -> String?) : SearchViewListener()
	
	private var filterType: Int = 0
	
	fun setFilterType(type: Int) {
		// Codes are 0 for none, 1 for FAILED, 2 for PROGRESS and 3 for DELIVERED. Any other code
		// leaves both the rows and filterState unchanged.
		filterType = type
		applyFilters()
	}
	
	/**
	 * tracksListAdapter must be set first. Each pass starts again from allItems, so filters never
	 * stack. Search matches tracking code or title, ignoring case. Rows that are not tracks always
	 * pass the search.
	 */
	fun applyFilters() {
		val searchString = searchText
		var filterList = when (searchString.isEmpty()) {
			true -> tracksListAdapter.allItems
			false -> tracksListAdapter.allItems.filter {
				if (it.trackingCode.toLowerCase().contains(searchString.toLowerCase())) {
					true
				} else {
					if (it.title.toLowerCase().contains(searchString.toLowerCase())) {
						true
					} else if (it.itemType == ItemType.Track) {
						false
					} else {
						true
					}
				}
			}
		}
		
		// Filter by status
		var filter = filterType
		// Each stage copies into a new ArrayList, so the clear, addAll and in-place sort below
		// never change the adapter's allItems. An empty list skips both the step and its state
		// update.
		filterList = ArrayList(filterList).also {
			if (!it.isEmpty()) {
				when (filter) {
					0 -> filterState.value = TracksListState.FilterState(false, 0)
					1, 2, 3 -> {
						
						val statusFilter = when (filter) {
							1 -> ItemStatus.FAILED
							2 -> ItemStatus.PROGRESS
							else -> ItemStatus.DELIVERED
						}
						
						filterState.value = TracksListState.FilterState(true, filter)
						// The range leaves out the first and last entries, so with 5 entries only
						// indices 1 to 3 are tested. The kept trackers go to buildDisplayList,
						// whose result replaces the whole list.
						val filteredByStatus = it.subList(1, it.size - 1).filter { tracker ->
							tracker.getItemStatus() == statusFilter
						}
						
						it.clear()
						it.addAll(tracksListAdapter.buildDisplayList(filteredByStatus))
					}
				}
			}
		}
		
		// Sort
		var sort = sortType
		filterList = ArrayList(filterList).also {
			if (!it.isEmpty()) {
				// The first item is the header, and a native ad takes the next position when present
				val offset = when (tracksListAdapter.nativeAd) {
					null -> 1
					else -> 2
				}
				
				// Sorting a subList reorders the copy in place, again leaving out the last entry.
				// Code 1 sorts by negated modifyTimestamp, so timestamps 5, 9, 7 become 9, 7, 5.
				// Code 2 puts higher ItemStatus ordinals first. Other codes leave both the order
				// and sortState unchanged.
				when (sort) {
					0 -> sortState.value = TracksListState.SortState(false, 0)
					1 -> {
						sortState.value = TracksListState.SortState(true, sort)
						it.subList(offset, it.size - 1).sortBy { tracker -> -tracker.modifyTimestamp }
					}
					2 -> {
						sortState.value = TracksListState.SortState(true, sort)
						it.subList(offset, it.size - 1).sortBy { tracker -> -tracker.getItemStatus().ordinal }
					}
				}
			}
		}
		
		tracksListAdapter.updateItems(filterList)
	}
	
	private var sortType: Int = 0
	
	fun setSortType(type: Int) {
		// Stores the code and reruns the whole pipeline, so tracksListAdapter must already be set.
		sortType = type
		applyFilters()
	}
	
	fun getSortType() = sortType
	
	fun getFilterType() = filterType
	
	fun restoreState(savedInstanceState: Bundle?) {
		// A null bundle restores nothing, and a missing key reads as 0. Sort is set before filter,
		// and each setter reruns applyFilters.
		savedInstanceState?.let {
			setSortType(it.getInt("sortType"))
			setFilterType(it.getInt("filterType"))
		}
	}
	
	fun onScreenOpened() {
		// With a stored count of 0, the first call shows the paywall instead of logging and then
		// raises the count, so the next call logs the open event.
		if (prefs.getScreenOpenCount() < 1) {
			events.value = SingleEvent.ShowPaywall
		} else {
			amplitudeHelper.logEvent("track_list_screen_open")
		}
		prefs.incrementScreenOpenCount()
	}
	
	fun onAddClicked() {
		amplitudeHelper.logEvent("add_tracking_from_fab")
		events.value = SingleEvent.OpenAddTrack()
	}
	
	fun addTrack(number: String) {
		when (networkHandler.isConnected) {
			true -> {
				// The search flag serves as the busy indicator while the trimmed number is
				// created. On success, the details screen opens for the new track's id.
				searchState.value = TracksListState.SearchState(true)
				disposables.add(createTrackUseCase.createTrack(number.trim())
					.subscribeOn(Schedulers.computation())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe({
						searchState.value = TracksListState.SearchState(false)
						events.value = SingleEvent.OpenTrackDetails(it.id)
					}, {
						events.value = SingleEvent.Error(it)
						searchState.value = TracksListState.SearchState(false)
					})
				)
			}
			false, null -> {
				searchState.value = TracksListState.SearchState(false)
				events.value = SingleEvent.Error(NetworkErrorException())
			}
		}
	}
	
	fun setAddButtonTexts(addBtnTemplate: String, addBtnNew: String) {
		this.addBtnTextTemplate = addBtnTemplate
		this.addBtnNew = addBtnNew
	}
	
	fun deleteTrack(position: Int) {
		// position indexes the list on screen, after search, filter and sort. A failed delete is
		// reported as an error event.
		val deleted = tracksListAdapter.displayItems[position]
		// Results are observed on a computation thread, so the error handler uses postValue rather
		// than value.
		disposables.add(deleteTrackUseCase.deleteTrack(deleted)
			.subscribeOn(Schedulers.computation())
			.observeOn(Schedulers.computation())
			.subscribe({
				
			}, {
				events.postValue(SingleEvent.Error(it))
			}))
	}
	
	fun onTypedNumber(typpedNumber: String) {
		events.value = SingleEvent.OpenAddTrack(typpedNumber)
	}
	
}
