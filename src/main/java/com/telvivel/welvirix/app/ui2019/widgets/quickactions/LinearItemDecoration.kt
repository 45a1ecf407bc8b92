/*
 * Spaces items laid out in one horizontal row, giving each the same right gap and vertical
 * margins, and insets only the item at adapter position 0 from the start edge.
 */
package com.telvivel.welvirix.app.ui2019.widgets.quickactions

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class LinearItemDecoration(
        private val firstItemOffset: Int,
        private val spaceBetween: Int,
        private val marginTop: Int,
        private val marginBottom: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect, view: View, parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)
        with(outRect) {
            // Other positions never have left set here, so the gap between neighbours comes only
            // from each item's right offset.
            if (position == 0) {
                left = firstItemOffset
            }
            right = spaceBetween
            top = marginTop
            bottom = marginBottom
        }
    }
}
