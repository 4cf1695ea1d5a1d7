/*
 * Feeds a RecyclerView of parcel trackers framed by a paste row at the top and an add row at the
 * bottom, with an optional native ad row. Callers wrap trackers with buildDisplayList and hand the
 * result to updateItems, which diffs it against the bound list. getItemViewType picks the layout
 * by position for the two framing rows and by item type otherwise. setPasteState sets the shared
 * flags and texts that decide whether the framing rows show or collapse to zero height, and its
 * subscription refreshes the add row on each new source text.
 */
package app.tracklist.adapter

import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.addtrack.CarriersDiffCallback
import app.addtrack.dayOfMonth
import app.addtrack.dayOfWeek
import app.addtrack.inflate
import app.addtrack.setOnClick
import app.resources.ResourceIds
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.tl.easypost.easypost.ItemStatus
import com.tl.easypost.easypost.ItemType
import com.tl.easypost.easypost.Tracker
import com.tl.easypost.easypost.getItemStatus
import com.tl.parcel.delivery.tracker.R
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject

/**
 * allItems is searched for the advertisement entry; listener receives the clicked tracker and its
 * row view for paste, add and normal rows, never for the ad row.
 */
class TrackListAdapter(var allItems: List<Tracker>,
                       private val listener: (Tracker, View) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Whether the top paste row is shown; when false the row is collapsed to zero height. Set in
     * setPasteState and cleared when the paste row is clicked.
     */
    private var pasteVisible = false
    /**
     * Whether the bottom add row is shown; when false that row is collapsed the same way.
     */
    private var addVisible = false
    private var pasteText: String = ""
    /**
     * Latest text from the subscribed source; the add row bolds the part substituted into its
     * template.
     */
    private var sourceText: String = ""
    /**
     * The bound list. Its first and last entries are always treated as the paste and add rows, so
     * lists passed to updateItems are expected to come from buildDisplayList.
     */
    var displayItems: List<Tracker> = allItems.toList()
        private set
    /**
     * Subscription to the current add-row text source, replaced in setPasteState and disposed on
     * detach.
     */
    private var queryDisposable: Disposable? = null
    /**
     * Read only at bind time; assigning it does not refresh the ad row.
     */
    var nativeAd: UnifiedNativeAd? = null

    // Wraps the list with the paste entry first, the add entry last and the advertisement at index 1
    fun buildDisplayList(inputArray: List<Tracker>): ArrayList<Tracker> {
        val newList = ArrayList(inputArray)
        newList.add(0, Tracker(0L, itemType = ItemType.PASTE))
        newList.add(Tracker(0L, itemType = ItemType.ADD))
        // The ad is looked up in allItems, not inputArray, and moved to index 1. Example: input
        // [A, Ad, B] gives [Paste, A, Ad, B, Add], then [Paste, A, B, Add], then [Paste, Ad, A, B,
        // Add].
        val advertisement: Tracker? = allItems.find { it.itemType == ItemType.ADVERTISEMENT }
        advertisement?.let { newList.remove(it) }
        if (allItems.isNotEmpty() && advertisement != null) {
            newList.add(1, advertisement)
        }
        return newList
    }

    fun updateItems(newItems: List<Tracker>) {
        // The diff must be taken against the old list before displayItems is replaced. Copying
        // keeps later changes to newItems out of the bound data, and dispatching last makes the
        // notified positions match the new size.
        val diffResult = DiffUtil.calculateDiff(CarriersDiffCallback(displayItems, newItems))
        this.displayItems = ArrayList(newItems)
        diffResult.dispatchUpdatesTo(this)
    }

    override fun getItemCount(): Int = displayItems.size

    override fun getItemViewType(position: Int): Int {
        return when {
            // The first and last positions are the paste and add rows whatever their itemType.
            position == 0 || position == itemCount - 1 -> ITEM_TYPE_PASTE_ADD
            displayItems[position].itemType == ItemType.ADVERTISEMENT -> ITEM_TYPE_ADVERTISEMENT
            else -> ITEM_TYPE_NORMAL
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ITEM_TYPE_NORMAL -> TrackHolder(parent.inflate(R.layout.item_track))
            ITEM_TYPE_PASTE_ADD -> TrackHolder(parent.inflate(R.layout.item_add_paste))
            ITEM_TYPE_ADVERTISEMENT -> AdHolder(parent.inflate(R.layout.item_track_advertisement))
            else -> TrackHolder(parent.inflate(R.layout.item_add_paste))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            ITEM_TYPE_NORMAL, ITEM_TYPE_PASTE_ADD -> {
                val trackHolder = holder as TrackHolder
                val currentItem = displayItems[position]
                val itemView = trackHolder.itemView

                // Position 0 is drawn only when pasteVisible, and the last position only when
                // addVisible; otherwise the else branches shrink the container to zero height.
                // Normal rows pass both checks.
                if (pasteVisible || trackHolder.adapterPosition != 0) {
                    if (addVisible || trackHolder.adapterPosition != displayItems.size - 1) {

                        if (trackHolder.adapterPosition == 0 || trackHolder.adapterPosition == displayItems.size - 1) {
                            // Restores wrap-content height, since a recycled holder may have been
                            // collapsed on an earlier bind.
                            val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                            itemView.findViewById<ConstraintLayout>(ResourceIds.addOrPasteContainer).layoutParams = params
                            if (trackHolder.adapterPosition == 0) {
                                itemView.findViewById<AppCompatTextView>(ResourceIds.addOrPasteBtn).text = pasteText
                                itemView.setOnClick {
                                    // No rebind is requested here, so the paste row stays on
                                    // screen until it is next bound.
                                    pasteVisible = false // reset
                                    listener.invoke(currentItem, itemView)
                                }

                            } else {
                                val fullString = itemView.context.getString(R.string.add_new_tracking_template)
                                val indexA = fullString.indexOf("%s")
                                // The bold span covers the text substituted for %s, given that
                                // sourceText keeps the template's text around it. Example:
                                // template "Add %s" gives indexA 4; sourceText "Add ABC" (length
                                // 7) gives indexZ = 7 - (6 - 4) = 5, so the span runs from 4 to 7,
                                // covering "ABC".
                                val indexZ = sourceText.length - (fullString.length - indexA)
                                var styledText: SpannableString? = null
                                val spannable = SpannableString(sourceText)
                                // Only the font's style flags are applied, through StyleSpan. If
                                // the font cannot be loaded, styledText stays null and the button
                                // text is cleared.
                                ResourcesCompat.getFont(itemView.context, R.font.otf_averta_semibold)?.run {
                                    spannable.setSpan(StyleSpan(this.style), indexA, indexZ + 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                                    styledText = spannable
                                }
                                itemView.findViewById<AppCompatTextView>(ResourceIds.addOrPasteBtn).text = styledText
                                itemView.setOnClick { listener.invoke(currentItem, itemView) }
                            }
                        } else {
                            val title = itemView.findViewById<AppCompatTextView>(ResourceIds.trackTitle)
                            // Falls back to the tracking code when the tracker has no title.
                            title.text = if (currentItem.title.isNotEmpty()) currentItem.title else currentItem.trackingCode

                            val location = StringBuilder()
                            if ((currentItem.trackingDetails != null) && (currentItem.trackingDetails!!.isNotEmpty())) {
                                // Uses only the first tracking detail's location. The result is
                                // city, then ", state" if present; the country is used only when
                                // neither city nor state was added and it is not blank. Example:
                                // city X and state Y give "X, Y".
                                with(currentItem.trackingDetails?.first()?.trackingLocation) {
                                    if (this?.city != null) {
                                        location.append(this.city)
                                    }
                                    if (this?.state != null) {
                                        if (location.isNotEmpty()) location.append(", ")
                                        location.append(this.state)
                                    }
                                    if (location.isEmpty() && this?.country != null && !this.country.isNullOrBlank()) {
                                        location.append(this.country)
                                    }
                                }
                            }
                            // Shown when no location could be built, including when there are no
                            // tracking details.
                            if (location.isEmpty()) location.append(itemView.context.resources.getString(R.string.info_not_available))
                            itemView.findViewById<AppCompatTextView>(ResourceIds.tvTrackLocation).text = location.toString()

                            // Underscores become spaces and the first letter is upper-cased, so
                            // in_transit shows as In transit.
                            val status = currentItem.status.replace("_", " ").capitalize()
                            itemView.findViewById<AppCompatTextView>(ResourceIds.trackStatus).text = status
                            // Delivered and failed get their own colors, and every other status
                            // uses the transit color. Setting a color in each branch stops a
                            // recycled row from keeping an earlier one.
                            if (currentItem.getItemStatus() == ItemStatus.DELIVERED) {
                                itemView.findViewById<AppCompatTextView>(ResourceIds.trackStatus)
                                    .setTextColor(ContextCompat.getColor(itemView.context, R.color.colorPackageStatusDelivered))
                            } else if (currentItem.getItemStatus() == ItemStatus.FAILED) {
                                itemView.findViewById<AppCompatTextView>(ResourceIds.trackStatus)
                                    .setTextColor(ContextCompat.getColor(itemView.context, R.color.colorPackageStatusFailed))
                            } else {
                                itemView.findViewById<AppCompatTextView>(ResourceIds.trackStatus)
                                    .setTextColor(ContextCompat.getColor(itemView.context, R.color.colorPackageStatusTransit))
                            }

                            with (currentItem.estDeliveryDate) {
                                // Both branches set background, alpha and both texts, so a
                                // recycled row never keeps another tracker's date or placeholder.
                                if (this != null) {
                                    itemView.findViewById<LinearLayout>(ResourceIds.linearDate).background = null
                                    itemView.findViewById<LinearLayout>(ResourceIds.linearDate).alpha = 1.0f
                                    itemView.findViewById<TextView>(ResourceIds.trackEstDayOfMonth).text = dayOfMonth(this)
                                    itemView.findViewById<TextView>(ResourceIds.trackEstDayOfWeek).text = dayOfWeek(this)
                                } else {
                                    // With no estimated date, a dimmed car icon stands in for the
                                    // date and the day texts are blanked.
                                    itemView.findViewById<LinearLayout>(ResourceIds.linearDate)
                                        .background = itemView.context.getDrawable(R.drawable.ic_directions_car_black_24dp)
                                    itemView.findViewById<LinearLayout>(ResourceIds.linearDate).alpha = 0.6f
                                    itemView.findViewById<TextView>(ResourceIds.trackEstDayOfMonth).text = ""
                                    itemView.findViewById<TextView>(ResourceIds.trackEstDayOfWeek).text = ""
                                }
                            }

                            itemView.setOnClick { listener.invoke(currentItem, itemView) }
                        }
                    } else {
                        // The add row is hidden by collapsing its container to zero height, not by
                        // removing the item.
                        itemView.findViewById<ConstraintLayout>(ResourceIds.addOrPasteContainer).layoutParams =
                            LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0)
                    }
                } else {
                    // The paste row is hidden the same way while pasteVisible is false.
                    itemView.findViewById<ConstraintLayout>(ResourceIds.addOrPasteContainer).layoutParams =
                        LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0)
                }
            }
            ITEM_TYPE_ADVERTISEMENT -> {
                val adHolder = holder as AdHolder
                // With no ad loaded, the row's views are left as they were.
                nativeAd?.let { nad ->
                    (adHolder.adView.headlineView as TextView).text = nad.headline
                    (adHolder.adView.bodyView as TextView).text = nad.body
                    // The call-to-action text goes into the status view, while AdHolder registers
                    // the whole ad view as the call-to-action view.
                    adHolder.itemView.findViewById<AppCompatTextView>(ResourceIds.trackStatus).text = nad.callToAction
                    // Without an ad icon, the car drawable is shown dimmed in its place.
                    if (nad.icon?.drawable != null) {
                        adHolder.adView.iconView.alpha = 1.0f
                        (adHolder.adView.iconView as ImageView).setImageDrawable(nad.icon?.drawable)
                    } else {
                        (adHolder.adView.iconView as ImageView).setImageResource(R.drawable.ic_directions_car_black_24dp)
                        adHolder.adView.iconView.alpha = 0.6f
                    }
                    // Registers the ad with its view once the asset views are filled.
                    adHolder.adView.setNativeAd(nad)
                }
            }
        }
    }

    /**
     * pasteVisible becomes true only when text is non-empty and visibleAdd is true; a null or
     * empty text hides the paste row and keeps the previous pasteText. The old subscription is
     * disposed first, so only the newest source writes sourceText, and each of its emissions
     * rebinds the add row. A null source leaves no subscription.
     */
    fun setPasteState(visibleAdd: Boolean, text: String?, queryBackgroundSource: PublishSubject<String>?) {
        addVisible = visibleAdd
        if (!text.isNullOrEmpty()) {
            pasteText = text.trim()
            pasteVisible = visibleAdd
        } else {
            pasteVisible = false
        }
        queryDisposable?.dispose()
        queryDisposable = queryBackgroundSource?.subscribe {
            sourceText = it
            notifyItemChanged(displayItems.size - 1)
        }
        // Rebinds both framing rows so the new flags and paste text take effect.
        notifyItemChanged(0)
        notifyItemChanged(displayItems.size - 1)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // Stops add-row updates once the adapter leaves its RecyclerView.
        queryDisposable?.dispose()
    }

    inner class TrackHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    inner class AdHolder(val view: View) : RecyclerView.ViewHolder(view) {
        var adView: UnifiedNativeAdView = view.findViewById<View>(ResourceIds.unifiedAdView) as UnifiedNativeAdView

        /**
         * Maps asset roles to child views: headline and body reuse the row's title and location
         * views, the icon uses ivIcon, and the whole ad view acts as the call-to-action.
         */
        init {
            adView = view.findViewById<View>(ResourceIds.unifiedAdView) as UnifiedNativeAdView
            adView.headlineView = adView.findViewById(R.id.trackTitle)
            adView.bodyView = adView.findViewById(R.id.tvTrackLocation)
            adView.callToActionView = adView
            adView.iconView = adView.findViewById(R.id.ivIcon)
        }
    }

    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder and
     * onBindViewHolder.
     */
    companion object {
        private const val ITEM_TYPE_NORMAL = 0
        private const val ITEM_TYPE_ADVERTISEMENT = 1
        private const val ITEM_TYPE_PASTE_ADD = 2
    }
}
