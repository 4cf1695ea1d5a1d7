/*
 * Logs an "ad_muted" analytics event, tagged where=Details, through the adapter's helper when a
 * native ad is muted.
 */
package app.tracking.timeline

import com.google.android.gms.ads.MuteThisAdListener

class MuteAdListener(private val adapter: StatusAdapter) : MuteThisAdListener {
    override fun onAdMuted() {
        adapter.amplitudeHelper.logEvent("ad_muted") {
            put("where", "Details")
        }
    }
}
