/*
 * On click, reads the first selected tab from the sort dialog's switch buttons, passes it to the
 * view model as the sort type, then hides the bottom sheet.
 */
package app.tracklist.adapter

import android.view.View
import app.resources.ResourceIds
import com.tl.pandatracking.ui.trackslist.SwitchMultiButton
import com.tl.pandatracking.ui.trackslist.TracksListFragment

class SortDialogConfirm(private val fragment: TracksListFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        with(fragment) {
            val sortType = sortDialogView.findViewById<SwitchMultiButton>(ResourceIds.switchButtons).selectedTabs.first()
            viewModel.setSortType(sortType)
            bottomSheetSortDialog.hide()
        }
    }
}
