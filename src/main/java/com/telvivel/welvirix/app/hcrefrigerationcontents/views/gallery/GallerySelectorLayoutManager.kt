/*
 * Lays items out horizontally and, after each horizontal scroll and each layout pass, marks the
 * child whose center is nearest the middle of the view as selected. The selected child is resized
 * to the selected tile size and all others to the unselected size. onItemSelected is then called
 * with that child's index among the attached children.
 */
package com.telvivel.welvirix.app.hcrefrigerationcontents.views.gallery

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

class GallerySelectorLayoutManager(
    context: Context
) : LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {

    var onItemSelected: ((Int) -> Unit)? = null

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
        val scrolled = super.scrollHorizontallyBy(dx, recycler, state)
        val selectPos = width / 2f
        var smallestDistanceFromCenter: Float? = null
        var selectedChild: View? = null
        for (i in 0 until childCount) {
            val child: View = getChildAt(i) ?: continue
            // Distance from center, capped at half the width. With width 1080 the half width is
            // 540, so a child spanning 500 to 580 scores 0, and one spanning 1500 to 1580 scores
            // 540 rather than 1000. With width 0 every child scores 1, so the first attached child
            // wins.
            val distanceFromCenter = computeScale(child.left, child.right, selectPos)
            if (isCloser(smallestDistanceFromCenter, distanceFromCenter)) {
                smallestDistanceFromCenter = distanceFromCenter
                selectedChild = child
            }
        }
        updateChildScales(selectedChild)
        return scrolled
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        super.onLayoutChildren(recycler, state)
        // A zero-distance scroll reapplies the selected and unselected sizes after every layout
        // pass.
        scrollHorizontallyBy(0, recycler, state)
    }

    override fun isAutoMeasureEnabled(): Boolean {
        return true
    }

    private fun computeScale(childLeft: Int, childRight: Int, selectPos: Float): Float {
        return if (selectPos <= 0f) {
            1f
        } else selectPos.coerceAtMost(abs(selectPos - (childLeft + childRight) / 2f))
    }

    private fun isCloser(previousDistance: Float?, selectedDistance: Float): Boolean {
        return previousDistance == null || selectedDistance < previousDistance
    }

    private fun updateChildScales(selectedChild: View?) {
        for (i in 0 until childCount) {
            val child: View = getChildAt(i) ?: continue
            val size = GallerySizeCalculator.calculateTileSize(
                context = child.context,
                isSelected = child == selectedChild
            )
            with(child.layoutParams) {
                width = size.first
                height = size.second
            }
            // Layout params were changed in place, so a new layout is requested for the sizes to
            // take effect.
            child.requestLayout()
            if (child == selectedChild) {
                // Fires on every scroll step and layout pass, also when the same child stays
                // selected.
                onItemSelected?.invoke(i)
            }
        }
    }
}
