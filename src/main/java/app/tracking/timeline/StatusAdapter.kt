/*
 * Renders a tracking timeline in a RecyclerView, one row per TrackingDetail, with an optional
 * native ad swapped into the second row. getItemViewType picks the ad or detail layout,
 * onCreateViewHolder inflates the matching holder, and each holder's bind fills the row and draws
 * its timeline segment through setTimelineImage. With four or more entries the history starts
 * collapsed: the third row becomes a tap target and later middle rows get zero height, until the
 * shared showFullHistory flag is set and those rows are rebound. Because holders are recycled,
 * every detail bind first resets what an earlier bind may have changed.
 */
package app.tracking.timeline

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import app.addtrack.dayOfMonth
import app.addtrack.dayOfWeek
import app.addtrack.inflate
import app.addtrack.setOnClick
import app.core.analytics.AmplitudeHelper
import app.resources.ResourceIds
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.tl.easypost.easypost.TrackingDetail
import com.tl.parcel.delivery.tracker.R

class StatusAdapter(
        var items: List<TrackingDetail>,
        val amplitudeHelper: AmplitudeHelper
) : RecyclerView.Adapter<StatusAdapter.ItemHolder>() {

    /**
     * Checked in getItemViewType. AdHolder dereferences it with !!, so it must stay non-null while
     * an ad row is bound.
     */
    var nativeAd: UnifiedNativeAd? = null
    var showFullHistory = false
    var adEnabled = false

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // Type 1 (ad) is chosen only for position 1, and only when ads are enabled and an ad is
        // loaded. Then items[1] is not displayed, because AdHolder ignores the detail it receives.
        return if (adEnabled && position == 1 && nativeAd != null) 1 else 0
    }

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        return if (viewType == 1) AdHolder(parent.inflate(R.layout.item_status_ad))
        else DetailHolder(parent.inflate(R.layout.item_status))
    }

    fun View.bindNativeAd(nativeAd: UnifiedNativeAd) {
        // Returns without binding when the inflated layout has no UnifiedNativeAdView.
        val adView = this.findViewById<UnifiedNativeAdView>(ResourceIds.adView) ?: return

        val btnAd = adView.findViewById<Button>(ResourceIds.btnAd)
        btnAd.visibility = View.VISIBLE

        // Set the ad asset views.
        adView.headlineView = adView.findViewById(ResourceIds.tvTrackStatusWhat)
        adView.bodyView = adView.findViewById(ResourceIds.tvTrackLocation)
        adView.callToActionView = adView.findViewById(ResourceIds.btnAd)
        adView.iconView = adView.findViewById(ResourceIds.dummyImage)

        (adView.headlineView as TextView).text = nativeAd.headline

        (adView.bodyView as TextView).text = nativeAd.body

        (adView.callToActionView as Button).text = nativeAd.callToAction

        if (nativeAd.icon?.drawable != null) {
            adView.iconView.visibility = View.VISIBLE
            adView.iconView.alpha = 1f
            (adView.iconView as ImageView).setImageDrawable(nativeAd.icon?.drawable)
        } else {
            (adView.iconView as ImageView).setImageResource(R.drawable.ic_directions_car_black_24dp)
            adView.iconView.alpha = 0.6f
        }

        // Called after every asset view is assigned and filled, because setNativeAd registers the
        // view with the ad.
        adView.setNativeAd(nativeAd)
    }

    abstract inner class ItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(detail: TrackingDetail)
    }

    inner class AdHolder(itemView: View) : ItemHolder(itemView) {
        override fun bind(detail: TrackingDetail) {
            // The ad row draws the end segment when it is the last row, so the timeline still
            // closes on it.
            itemView.bindNativeAd(nativeAd!!)
            itemView.setTimelineImage(
                if (adapterPosition == itemCount - 1) R.drawable.ic_timeline_end
                else R.drawable.ic_timeline_entry
            )
            val adMark = itemView.findViewById<TextView>(ResourceIds.tvAd)
            adMark.visibility = View.VISIBLE
        }
    }

    inner class DetailHolder(itemView: View) : ItemHolder(itemView) {
        override fun bind(detail: TrackingDetail) {
            // The elvis branch runs only when datetime is null, since apply returns its non-null
            // receiver. Both branches set all four properties, so a recycled row never keeps the
            // other case's car icon, alpha or date text.
            detail.datetime?.apply {
                itemView.findViewById<AppCompatImageView>(ResourceIds.dummyImage).setImageResource(0)
                itemView.findViewById<AppCompatImageView>(ResourceIds.dummyImage).background = null
                itemView.findViewById<AppCompatImageView>(ResourceIds.dummyImage).alpha = 1f

                itemView.findViewById<TextView>(ResourceIds.dateDayOfWeek).text = dayOfWeek(detail.datetime)
                itemView.findViewById<TextView>(ResourceIds.dateDayOfMonth).text = dayOfMonth(detail.datetime)
            } ?: apply {
                itemView.findViewById<AppCompatImageView>(ResourceIds.dummyImage)
                    .background = itemView.context.getDrawable(R.drawable.ic_directions_car_black_24dp)
                itemView.findViewById<AppCompatImageView>(ResourceIds.dummyImage).alpha = 0.6f

                itemView.findViewById<TextView>(ResourceIds.dateDayOfWeek).text = ""
                itemView.findViewById<TextView>(ResourceIds.dateDayOfMonth).text = ""
            }

            itemView.findViewById<AppCompatTextView>(ResourceIds.tvTrackStatusWhat).text = detail.message
            // Joins the non-null parts with ", ". For example, city "Lyon", state null and country
            // "FR" give "Lyon, FR". When all three are null, the "not available" string is used.
            val location = StringBuilder()
            detail.trackingLocation.city?.let { location.append(it) }
            detail.trackingLocation.state?.let {
                if (location.isNotEmpty()) location.append(", ")
                location.append(it)
            }
            detail.trackingLocation.country?.let {
                if (location.isNotEmpty()) location.append(", ")
                location.append(it)
            }
            if (location.isEmpty()) location.append(
                itemView.context.resources.getString(R.string.info_not_available)
            )
            itemView.findViewById<AppCompatTextView>(ResourceIds.tvTrackLocation).text = location.toString()
            // Restores the defaults, because the collapsed toggle row hides these views and a
            // recycled holder may carry that state.
            itemView.findViewById<TextView>(ResourceIds.dateDayOfMonth).visibility = View.VISIBLE
            itemView.findViewById<TextView>(ResourceIds.dateDayOfWeek).visibility = View.VISIBLE
            itemView.findViewById<AppCompatTextView>(ResourceIds.tvTrackLocation).visibility = View.VISIBLE
            itemView.findViewById<AppCompatTextView>(ResourceIds.tvTrackStatusWhat).visibility = View.VISIBLE
            itemView.findViewById<AppCompatTextView>(ResourceIds.trackStatusFull).visibility = View.GONE

            itemView.findViewById<AppCompatImageView>(ResourceIds.timelineImageCenter).visibility =
                    View.VISIBLE

            // default case
            itemView.setTimelineImage(R.drawable.ic_timeline_entry)
            // Restores wrap-content height, because hidden middle rows are given height 0.
            itemView.findViewById<ConstraintLayout>(ResourceIds.statusContainer)
                .layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
            // if this is the first entry
            if (adapterPosition == 0) itemView.setTimelineImage(R.drawable.ic_timeline_start)
            // if this is the last entry
            else if (adapterPosition == itemCount - 1) itemView.setTimelineImage(
                R.drawable.ic_timeline_end
            )
            // collapsed history: the third entry becomes the "show full history" toggle
            else if (itemCount >= 4 && adapterPosition == 2 && !showFullHistory) {
                itemView.findViewById<TextView>(ResourceIds.dateDayOfMonth).visibility = View.GONE
                itemView.findViewById<TextView>(ResourceIds.dateDayOfWeek).visibility = View.GONE
                itemView.findViewById<AppCompatTextView>(ResourceIds.tvTrackLocation).visibility = View.INVISIBLE
                itemView.findViewById<AppCompatTextView>(
                    ResourceIds.tvTrackStatusWhat
                ).visibility = View.INVISIBLE
                itemView.findViewById<AppCompatTextView>(ResourceIds.trackStatusFull).visibility = View.VISIBLE
                itemView.setTimelineImage(R.drawable.ic_timeline_dashed)
                itemView.findViewById<AppCompatImageView>(ResourceIds.timelineImageCenter).visibility = View.GONE
                itemView.findViewById<AppCompatTextView>(ResourceIds.trackStatusFull)
                    .setOnClick {
                        amplitudeHelper.logEvent("show_full_history_click")
                        showFullHistory = true
                        // Rebinds itemCount-3 rows starting at 2, which is every middle row except
                        // row 1. With 6 items this is rows 2, 3 and 4, which now take the default
                        // branch. The next line shows the center image on this view right away.
                        notifyItemRangeChanged(2, itemCount - 3)
                        itemView.findViewById<AppCompatImageView>(ResourceIds.timelineImageCenter).visibility =
                                View.VISIBLE
                    }
            // collapsed history: hide the remaining middle entries
            } else if (itemCount >= 4 && (itemCount - 1) > adapterPosition && adapterPosition >= 3 && !showFullHistory) {
                itemView.findViewById<ConstraintLayout>(ResourceIds.statusContainer)
                    .layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, 0
                )
            }
            // A single entry has no line at all. This overrides the start image set for position
            // 0, because that row is also the last one.
            if (items.size == 1) itemView.setTimelineImage(null)
        }
    }

    /**
     * A null resource clears the line by drawing a transparent color. Otherwise the drawable is
     * loaded with a null theme.
     */
    fun View.setTimelineImage(@DrawableRes imageResId: Int?) {
        if (imageResId == null) {
            findViewById<AppCompatImageView>(ResourceIds.timelineImage).setImageResource(android.R.color.transparent)
            return
        }
        findViewById<AppCompatImageView>(ResourceIds.timelineImage).setImageDrawable(
            ResourcesCompat.getDrawable(
                resources, imageResId, null
            )
        )
    }
}
