/*
 * Editor action callback that saves the add popup's track number through the view model, the same
 * call AddPopupClickHandler makes on click.
 */
package app.tracking.nav

import android.view.KeyEvent
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import app.resources.ResourceIds
import com.tl.pandatracking.ui.tracknotfound.TrackNotFoundFragment

class EditorActionHandler(private val fragment: TrackNotFoundFragment): (TextView, Int, KeyEvent?) -> Unit {

    /**
     * actionId and event are ignored, so any editor action triggers a save, including one whose
     * KeyEvent is null.
     */
    override fun invoke(view: TextView, actionId: Int, event: KeyEvent?) {

        fragment.viewModel.saveTracking(
            fragment.viewForAddPopup.findViewById<AppCompatEditText>(ResourceIds.etTrackNumber).text.toString()
        )
    }
}
