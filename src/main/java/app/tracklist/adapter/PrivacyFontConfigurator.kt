/*
 * Gives a drawer item a semibold font and a PrivacyClickHandler, which reaches the fragment
 * through this object's fragmentHolder; if getFont returns null, the !! throws.
 */
package app.tracklist.adapter

import androidx.core.content.res.ResourcesCompat
import com.tl.parcel.delivery.tracker.R
import co.zsmb.materialdrawerkt.draweritems.badgeable.PrimaryDrawerItemKt

class PrivacyFontConfigurator(val fragmentHolder: FragmentHolder) : (PrimaryDrawerItemKt) -> Unit {
	override fun invoke(builder: PrimaryDrawerItemKt) {
		val font = ResourcesCompat.getFont(fragmentHolder.fragment.requireContext(), R.font.otf_averta_semibold)
		builder.typeface = font!!
		builder.onClick(PrivacyClickHandler(this))
	}
}
