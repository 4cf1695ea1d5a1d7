/*
 * Dialog show listener that moves focus to the track number field in the fragment's add popup view
 * once the dialog is shown.
 */
package app.tracking.nav

import android.content.DialogInterface
import androidx.appcompat.widget.AppCompatEditText
import app.resources.ResourceIds
import com.tl.pandatracking.ui.tracknotfound.TrackNotFoundFragment

class DialogShowListener(private val fragment: TrackNotFoundFragment): DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface) {
        fragment.viewForAddPopup.findViewById<AppCompatEditText>(ResourceIds.etTrackNumber).requestFocus()
    }
}
