/*
 * Picks the child a horizontal LinearLayoutManager should snap to: the attached child whose
 * center, with margins counted, lies nearest the middle of the padded layout area. Vertical linear
 * layouts use LinearSnapHelper's own choice, and other layout managers get no snap view.
 * findSnapView chooses the path by scroll direction, and findCenterView scans the children. The
 * small helpers measure each child with its margins but leave out the left margin for the first
 * attached child.
 */
package com.telvivel.welvirix.app.hcrefrigerationcontents.views.gallery

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

class CenterSnapHelper : LinearSnapHelper() {

    private var horizontalHelper: OrientationHelper? = null

    private fun getHorizontalHelper(layoutManager: RecyclerView.LayoutManager): OrientationHelper {
        // Builds a horizontal OrientationHelper for the layout manager, whose start padding and
        // total space give findCenterView its reference midpoint.
        return horizontalHelper ?: OrientationHelper.createHorizontalHelper(layoutManager)
    }

    override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? {
        return when {
            layoutManager.canScrollVertically() && layoutManager is LinearLayoutManager -> super.findSnapView(
                layoutManager
            )
            layoutManager.canScrollHorizontally() && layoutManager is LinearLayoutManager -> findCenterView(
                layoutManager,
                getHorizontalHelper(layoutManager)
            )
            else -> null
        }
    }

    private fun findCenterView(
        layoutManager: LinearLayoutManager,
        helper: OrientationHelper
    ): View? {
        val childCount = layoutManager.childCount
        if (childCount == 0) {
            return null
        }
        var closestChild: View? = null
        // Midpoint of the usable area, e.g. start padding 0 and total space 1080 give 540.
        val center = helper.startAfterPadding + helper.totalSpace / 2
        var absClosest = Int.MAX_VALUE
        for (i in 0 until childCount) {
            layoutManager.getChildAt(i)?.let { child ->
                val childCenter =
                    getViewStart(child, isFirstView(child, layoutManager)) + getViewSize(
                        child, isFirstView(child, layoutManager)
                    ) / 2
                // A child's center is its start plus half its size. A child that is not first,
                // with left 100, left margin 8, width 48 and right margin 8, gives start 92, size
                // 64 and center 124, which is 416 from 540. The strict less-than keeps the earlier
                // child on a tie.
                val absDistance = abs(childCenter - center)

                if (absDistance < absClosest) {
                    absClosest = absDistance
                    closestChild = child
                }
            }
        }

        return closestChild
    }

    private fun getViewStart(view: View, isFirstItem: Boolean): Int {
        return view.left - if (isFirstItem) 0 else getLeftMargin(view)
    }

    private fun getViewSize(view: View, isFirstItem: Boolean): Int {
        return view.width + getRightMargin(view) + if (isFirstItem) 0 else getLeftMargin(view)
    }

    private fun isFirstView(view: View, layoutManager: LinearLayoutManager): Boolean {
        // Compares with the first attached child, not with adapter position 0, so it matches
        // whichever item is currently leftmost in layout.
        return layoutManager.getChildAt(0) == view
    }

    private fun getLeftMargin(view: View): Int {
        return (view.layoutParams as RecyclerView.LayoutParams).leftMargin
    }

    private fun getRightMargin(view: View): Int {
        return (view.layoutParams as RecyclerView.LayoutParams).rightMargin
    }
}
