package app.tracklist.adapter

import androidx.core.content.res.ResourcesCompat
import com.tl.parcel.delivery.tracker.R
import p.a.a.d.b.c

class TermsFontConfigurator(val fragmentHolder: FragmentHolder) : (c) -> Unit {
	override fun invoke(builder: c) {
		// Throws if the fragment is detached or the font fails to load.
		val font = ResourcesCompat.getFont(fragmentHolder.fragment.requireContext(), R.font.otf_averta_semibold)
		builder.a(font!!)
		builder.a(TermsClickHandler(this))
	}
}
