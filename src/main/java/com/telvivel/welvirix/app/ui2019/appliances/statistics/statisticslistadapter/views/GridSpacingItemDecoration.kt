/*
 * Sets item offsets so grid cells get even gaps around them, counting columns only after the given
 * number of leading header positions. Header positions get just a bottom gap, sized from the
 * visibility of the parent's first child view.
 */
package com.telvivel.welvirix.app.ui2019.appliances.statistics.statisticslistadapter.views

import android.graphics.Rect
import android.view.View
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import app.ui.extensions.dpToPx

class GridSpacingItemDecoration(
    private val spanCount: Int,
    private val spacing: Int,
    private val includeEdge: Boolean,
    private val headerNum: Int
) :
    RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.childCount == 0) {
            return
        }
        // Subtracting headerNum makes the first grid cell position 0, so columns count from it,
        // while header positions turn negative.
        val position = parent.getChildAdapterPosition(view) - headerNum
        if (position >= 0) {
            val column = position % spanCount
            if (includeEdge) {
                // With spanCount 2 and spacing 16, column 0 gets left 16 and right 8, and column 1
                // gets left 8 and right 16, so the gap between cells and at both edges is 16.
                outRect.left = spacing - column * spacing / spanCount
                outRect.right = (column + 1) * spacing / spanCount
                if (position < spanCount)
                    outRect.top = spacing
                outRect.bottom = spacing
            } else {
                // With spanCount 2 and spacing 16, column 0 gets left 0 and right 8, and column 1
                // gets left 8 and right 0, so only the gap between cells is filled.
                outRect.left = column * spacing / spanCount
                outRect.right = spacing - (column + 1) * spacing / spanCount
                if (position >= spanCount)
                    outRect.top = spacing
            }
        } else {
            // Header rows only get a bottom gap, and only while the header is shown
            val headerView = parent.children.first()
            outRect.bottom = if (headerView.visibility != View.VISIBLE) {
                0
            } else {
                headerView.context.resources.dpToPx(50)
            }
        }
    }
}
