/*
 * Click callback that reads the track number field from the fragment's add popup and passes the
 * raw text to saveTracking, which trims it.
 */
package app.tracking.nav

import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import app.resources.ResourceIds
import com.tl.pandatracking.ui.tracknotfound.TrackNotFoundFragment

class AddPopupClickHandler (private val fragment: TrackNotFoundFragment): (View) -> Unit {
    override fun invoke(view: View) {
        fragment.viewModel.saveTracking(
            fragment.viewForAddPopup.findViewById<AppCompatEditText>(ResourceIds.etTrackNumber).text.toString()
        )
    }
}
