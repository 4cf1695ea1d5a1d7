/*
 * When the sort dialog is cancelled, sets the switch buttons in the fragment's sort dialog view
 * back to the tab index in the shared IntRef. The index is read at cancel time, so the caller may
 * update it after creating this listener.
 */
package app.tracklist.adapter

import android.content.DialogInterface
import app.resources.ResourceIds
import com.tl.pandatracking.ui.trackslist.SwitchMultiButton
import com.tl.pandatracking.ui.trackslist.TracksListFragment
import kotlin.jvm.internal.Ref

class SortDialogCancel(
    private val fragment: TracksListFragment,
    private val selectedTab: Ref.IntRef
) : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface?) {
        fragment.sortDialogView.findViewById<SwitchMultiButton>(ResourceIds.switchButtons).setSelectedTab(selectedTab.element)
    }
}
