/*
 * Gives each tile outer padding on the left of the first tile and the right of the last one,
 * spaceBetween on the right of every other tile, and the same top and bottom margins for all.
 */
package com.telvivel.welvirix.app.ui2019.widgets.applianceitems.appliancetile

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ApplianceTileItemDecoration(
    private val outerItemOffset: Int,
    private val spaceBetween: Int,
    private val marginTop: Int,
    private val marginBottom: Int,
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val itemPosition = parent.getChildAdapterPosition(view)
        val itemCount = parent.adapter?.itemCount ?: 0
        val lastIndex = itemCount - 1

        // first and last item
        outRect.left = if (itemPosition == 0) outerItemOffset else 0
        // With 3 items lastIndex is 2, so tiles 0 and 1 get spaceBetween and tile 2 gets
        // outerItemOffset; each gap between tiles is spaceBetween wide.
        outRect.right = if (itemPosition < lastIndex) spaceBetween else outerItemOffset

        outRect.top = marginTop
        outRect.bottom = marginBottom
    }
}
