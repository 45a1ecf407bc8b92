/*
 * Converts horizontal drag distances in pixels into viewport moves on a ChartHelper. A move
 * happens only when the viewport has room in that direction, and the method reports whether it
 * did. The OverScroller is only ever aborted here.
 */
package com.telvivel.welvirix.app.ui2019.widgets.energyprice.renders

import android.content.Context
import android.graphics.Point
import android.widget.OverScroller

internal class ChartScroller(context: Context) {

    data class ScrollResult(val canScrollX: Boolean = false)

    private val scratchPoint = Point()
    private val scroller = OverScroller(context)

    fun scrollChart(chartHelper: ChartHelper, distanceX: Float): Boolean {
        chartHelper.run {
            val maxViewport = maxViewport
            val selectionRect = selectionRect
            val currentViewport = currentViewport
            val plotArea = plotRect

            val canScrollLeft = currentViewport.left > maxViewport.left
            val canScrollRight = currentViewport.right < maxViewport.right
            // Positive distanceX moves the viewport left, so it needs room on the left. Zero is
            // allowed in either direction.
            val canScrollX = (canScrollLeft && distanceX >= 0) || (canScrollRight && distanceX <= 0)

            if (canScrollX) {
                computeScaleInto(scratchPoint)

                // Pixels become data units at selection width per plot width, with the sign
                // flipped. For example, 30 px on a 300 px plot with a 3600-unit selection gives
                // -360.
                val trueDistanceX = distanceX * selectionRect.width() * -1 / plotArea.width()

                scrollTo(currentViewport.left + trueDistanceX)
            }

            return canScrollX
        }
    }

    fun stopFling(): Boolean {
        scroller.abortAnimation()

        // This always reports true.
        return true
    }
}
