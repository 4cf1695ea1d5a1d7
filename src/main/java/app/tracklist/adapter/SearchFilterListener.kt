/*
 * Listens to search queries for the tracks list fragment; when the query is cleared it returns
 * false.
 */
package app.tracklist.adapter

import com.daltevan.simplesearchview.SearchViewWithFilters
import com.tl.pandatracking.ui.trackslist.TracksListFragment

class SearchFilterListener(
    @JvmField val fragment: TracksListFragment
) : SearchViewWithFilters.OnQueryTextListener {

    override fun onQueryCleared(): Boolean = false
}
