/*
 * Tells DiffUtil how two list snapshots differ by comparing rows with equals. Because identity and
 * contents use the same test, an edited row counts as a removal plus an insertion, never as a
 * change.
 */
package app.addtrack

import androidx.recyclerview.widget.DiffUtil

class CarriersDiffCallback<T>(
    private val oldList: List<T>,
    private val newList: List<T>
) : DiffUtil.Callback() {
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition] == newList[newItemPosition]
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition] == newList[newItemPosition]
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    override fun getOldListSize(): Int {
        return oldList.size
    }
}
