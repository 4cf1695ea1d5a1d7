package app.addtrack

import androidx.recyclerview.widget.DiffUtil

class CarriersDiffCallback(
    private val oldList: List<CarriersListAdapter.CarrierItem>,
    private val newList: List<CarriersListAdapter.CarrierItem>
) : DiffUtil.Callback() {
    /**
     * Items and contents are both compared with equals. Any changed item is therefore reported as
     * a removal plus an insertion, never as an update.
     */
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
