/*
 * Adds spacing around RecyclerView items: fixed left and right margins, an outer offset above the
 * first item and below the last, and a gap between items.
 */
package ui.spacing

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ItemSpacingDecoration(private val outerItemOffset: Int, private val spaceBetween: Int,
                            private val marginLeft: Int, private val marginRight: Int) :
        RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)

        if (position != RecyclerView.NO_POSITION) {
            val itemCount = parent.adapter?.itemCount ?: 0
            // For three items, positions 0 and 1 get spaceBetween below and position 2 gets
            // outerItemOffset; with no adapter, lastItemPos is -1, so every item gets
            // outerItemOffset.
            val lastItemPos = itemCount - 1
            when (position) {
                0 -> {
                    outRect.top = outerItemOffset
                }
            }

            outRect.left = marginLeft
            outRect.right = marginRight

            outRect.bottom = if (position < lastItemPos) spaceBetween else outerItemOffset
        }
    }
}
