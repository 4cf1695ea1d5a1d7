package app.tracklist.adapter

import androidx.recyclerview.widget.DiffUtil
import com.tl.easypost.easypost.Tracker

/**
 * Items and contents are both compared with equals, so the paste and add rows of two lists match
 * each other and a changed tracker is reported as a removal plus an insertion.
 */
class TrackDiffCallback(
    private val oldList: List<Tracker>,
    private val newList: List<Tracker>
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
