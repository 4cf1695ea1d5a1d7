/*
 * Adds the same fixed bottom gap, in pixels, below every RecyclerView item; the other three sides
 * stay at zero.
 */
package app.tracklist.adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ItemSpacingDecoration(private val bottomSpacing: Int) : RecyclerView.ItemDecoration() {
	
	override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
		outRect.bottom = bottomSpacing
	}
}
