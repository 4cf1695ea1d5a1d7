/*
 * Lists the states of the track list screen, each carrying one flag. Sort and filter states also
 * carry a numeric type code, and unlike the others their fields can change after creation.
 */
package app.tracklist.adapter

import app.core.BaseEvent

sealed class TracksListState : BaseEvent() {
	class LoadingState(val isLoading: Boolean) : TracksListState()
	class SortState(var isActive: Boolean = false, var sortType: Int = 0) : TracksListState()
	class FilterState(var isActive: Boolean = false, var filterType: Int = 0) : TracksListState()
	class RefreshState(val isRefreshing: Boolean) : TracksListState()
	class SearchState(val isSearching: Boolean) : TracksListState()
	class Visibility(val isVisible: Boolean) : TracksListState()
}
