/*
 * Lays out children in a non-reversed horizontal row. After each layout pass and each scroll it
 * scales every attached child by how far its centre is from the middle of the list, down to 0.85
 * at or beyond the list's edge.
 */
package com.telvivel.welvirix.app.ui2019.widgets.applianceitems.dashapplianceselector

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

private const val SCALE_STEP = 0.15f

/**
 * Extension for custom [LinearLayoutManager] which renders elements of the RecyclerView in decreasing size when scrolling to outer region.
 */
class DashApplianceSelectorLayoutManager(context: Context) : LinearLayoutManager(context, HORIZONTAL, false) {

    override fun isAutoMeasureEnabled() = true

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        super.onLayoutChildren(recycler, state)
        // Scrolling by 0 moves nothing but applies the scales right after layout.
        scrollHorizontallyBy(0, recycler, state)
    }

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
        val scrolled = super.scrollHorizontallyBy(dx, recycler, state)
        val recyclerCenter = width / 2f
        for (index in 0 until childCount) {
            val child = getChildAt(index) ?: continue
            val scale = computeScale(child.left, child.right, recyclerCenter)
            child.scaleX = scale
            child.scaleY = scale
        }
        return scrolled
    }

    private fun computeScale(childLeft: Int, childRight: Int, recyclerCenter: Float): Float {
        // Before measuring, width is 0; returning 1 avoids dividing by zero.
        if (recyclerCenter <= 0f) return 1f
        val childCenter = (childLeft + childRight) / 2f
        val dist = abs(recyclerCenter - childCenter).coerceAtMost(recyclerCenter)
        // For width 1000 the centre is 500; a child centred at 250 gives 1 - 0.15 * 250 / 500 =
        // 0.925, and any distance over 500 is capped, giving 0.85.
        return 1f - SCALE_STEP * dist / recyclerCenter
    }
}
