/*
 * Shows carriers as a flat list of rows, each either a section title or a carrier. getItemViewType
 * picks the layout from the item's class, onCreateViewHolder inflates it, and onBindViewHolder
 * fills it. submitList keeps the full list in allItems so searches can filter it, and shows the
 * new list through the items setter.
 */
package app.addtrack

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.tl.pandatracking.data.Carriers
import com.tl.parcel.delivery.tracker.R

/**
 * The carriers screen's rows: section headers and carriers. A tap on a carrier goes to
 * [onItemClickListener].
 */
class CarriersListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * There are two kinds of row, and getItemViewType maps every non-Header item to the carrier
     * layout.
     */
    sealed class CarrierItem
    data class Header(val title: String) : CarrierItem()
    data class CarrierEntry(val carrier: Carriers) : CarrierItem()

    /** Setting the items redraws the whole list. */
    var items: List<CarrierItem> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /** The whole list last submitted, which each carrier search filters. */
    var allItems: List<CarrierItem> = emptyList()
        private set

    /**
     * A null listener makes taps do nothing. Rows read this property at tap time, so replacing it
     * also changes rows that are already bound.
     */
    var onItemClickListener: ((Carriers) -> Unit)? = null

    /** Replaces the items and animates only the rows that differ. */
    fun submitList(list: List<CarrierItem>) {
        allItems = list
        // The diff must be computed before items is replaced, because afterwards the old and new
        // lists would be the same object.
        val diff = DiffUtil.calculateDiff(CarriersDiffCallback(items, list))
        items = list
        diff.dispatchUpdatesTo(this)
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int) = if (items[position] is Header) TYPE_HEADER else TYPE_CARRIER

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == TYPE_HEADER) HeaderHolder(parent.inflate(R.layout.item_carrier_header))
        else CarrierHolder(parent.inflate(R.layout.item_carrier))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The when covers both subclasses of the sealed class. For a Header, the row's root view
        // is cast to TextView, so item_carrier_header must have a TextView as its root.
        when (val item = items[position]) {
            is Header -> (holder.itemView as TextView).text = item.title
            is CarrierEntry -> (holder as CarrierHolder).bind(item.carrier)
        }
    }

    private class HeaderHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * The holder is an inner class so its click lambda can reach the adapter's
     * onItemClickListener.
     */
    private inner class CarrierHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(carrier: Carriers) {
            itemView.findViewById<TextView>(R.id.carriersTextView).text = carrier.name
            itemView.findViewById<ImageView>(R.id.carriersLogo).loadImage(carrier.picture)
            // The click handler is set again on every bind, so a recycled row reports the carrier
            // it shows now, not the one it showed before.
            itemView.setOnClick { onItemClickListener?.invoke(carrier) }
        }
    }

    /**
     * Only the fact that these two values differ matters. onCreateViewHolder treats any value
     * other than TYPE_HEADER as a carrier row.
     */
    private companion object {
        const val TYPE_HEADER = 0
        const val TYPE_CARRIER = 1
    }
}
