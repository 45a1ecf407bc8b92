/*
 * Gives every grid cell equal left and right spacing and the same bottom margin, and adds the top
 * margin only to cells in the first row, meaning the first span adapter positions.
 */
package com.telvivel.welvirix.app.ui2019.widgets.quickactions

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class GridItemDecoration(
        private val spaceBetween: Int,
        private val marginTop: Int,
        private val marginBottom: Int,
        private val span: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect, view: View, parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)
        with(outRect) {
            right = spaceBetween
            left = spaceBetween
            // With span 2, positions 0 and 1 get marginTop, and position 2 starts the second row
            // and gets 0.
            top = if (position < span) marginTop else 0
            bottom = marginBottom
        }
    }
}
