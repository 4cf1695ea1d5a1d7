package app.tracklist.adapter

import com.tl.pandatracking.ui.trackslist.TracksListFragment

/**
 * Hands the tracks list fragment to the drawer items' configurators.
 */
class FragmentHolder(val fragment: TracksListFragment)
