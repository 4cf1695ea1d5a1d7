package app.addtrack

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.tl.pandatracking.ui.carrierslist.CarriersListFragment
import com.tl.parcel.delivery.tracker.R

/**
 * Shows a loaded native ad in the carriers screen's ad slot. An ad that arrives after the screen
 * has gone, or while [loader] still fetches more, is destroyed instead.
 */
class NativeAdListener(
    private val fragment: CarriersListFragment,
    private val loader: () -> AdLoader?
) : UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {

    override fun onUnifiedNativeAdLoaded(ad: UnifiedNativeAd) {
        val adView = fragment.view?.findViewById<UnifiedNativeAdView>(R.id.unifiedNativeAdView)
        if (!fragment.isAdded || adView == null || loader()?.isLoading == true) {
            ad.destroy()
            return
        }
        adView.headlineView = adView.findViewById<TextView>(R.id.tvHeadline).apply { text = ad.headline }
        adView.bodyView = adView.findViewById<TextView>(R.id.tvBody).apply { text = ad.body }
        adView.callToActionView = adView.findViewById<Button>(R.id.btnAd).apply { text = ad.callToAction }
        adView.iconView = adView.findViewById<ImageView>(R.id.ivAd).apply { setImageDrawable(ad.icon?.drawable) }
        adView.setNativeAd(ad)
        adView.visibility = View.VISIBLE
    }
}
