/*
 * Opens the terms of service URL in a Custom Tab when its drawer item is clicked, then logs an
 * analytics event. The tab has a white toolbar, a URL bar that hides on scroll, and the default
 * navigation animations on exit.
 */
package app.tracklist.adapter

import android.net.Uri
import android.view.View
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.res.ResourcesCompat
import com.tl.parcel.delivery.tracker.R

class TermsClickHandler(private val holder: TermsFontConfigurator) : (View?) -> Boolean {
	override fun invoke(view: View?): Boolean {
		val fragment = holder.fragmentHolder.fragment
		
		// The fragment's isNavigating flag blocks repeat launches from further taps for as long as
		// it stays true.
		if (!fragment.isNavigating) {
			fragment.isNavigating = true
			
			val customTabsIntent = CustomTabsIntent.Builder()
				.setExitAnimations(
					fragment.requireContext(), R.anim.nav_default_enter_anim,
					R.anim.nav_default_exit_anim
				)
				.setToolbarColor(
					ResourcesCompat.getColor(
						fragment.resources,
						android.R.color.white,
						null
					)
				)
				.enableUrlBarHiding()
				.build()
			customTabsIntent.launchUrl(fragment.requireContext(), Uri.parse(fragment.getString(R.string.tos_url)))

			fragment.amplitudeHelper.logEvent("drawer_terms_click")
		}
		
		// Returns false, so the click is not reported as consumed.
		return false
	}
}
