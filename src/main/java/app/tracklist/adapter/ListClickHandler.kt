package app.tracklist.adapter

import android.view.View
import androidx.navigation.fragment.findNavController
import com.tl.parcel.delivery.tracker.R

/**
 * Opens the about screen from the drawer. It shares isNavigating with the privacy and terms
 * handlers, so repeated taps navigate once.
 */
class ListClickHandler(private val holder: ListFontConfigurator) : (View?) -> Boolean {
	override fun invoke(view: View?): Boolean {
		val fragment = holder.fragmentHolder.fragment
		
		if (!fragment.isNavigating) {
			fragment.isNavigating = true
			fragment.findNavController().navigate(R.id.action_tracksListFragment_to_aboutFragment)
			fragment.amplitudeHelper.logEvent("drawer_about_click")
		}
		
		return false
	}
}
