/*
 * Reads the fragment's clipboard text each time it is invoked as a function.
 */
package app.tracklist.adapter

import com.tl.pandatracking.ui.trackslist.TracksListFragment

class ClipboardReader(private val fragment: TracksListFragment) : () -> String {
    override fun invoke(): String = fragment.getTextFromClipboard()
}
