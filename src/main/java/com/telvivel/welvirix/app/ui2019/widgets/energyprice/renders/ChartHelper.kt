/*
 * Holds the geometry and viewport state shared by the renderers and the scroller. fullRect is the
 * view size minus padding. paddedRect and plotRect start equal to fullRect and shrink through
 * insets. maxViewport bounds the data range, and currentViewport and selectionRect are horizontal
 * windows kept inside it. X values map to pixels relative to selectionRect.left and plotRect.left.
 * setBounds or resetRects must run before insetPaddedRect, because insets accumulate on the
 * current rects.
 */
package com.telvivel.welvirix.app.ui2019.widgets.energyprice.renders

import android.graphics.Point
import android.graphics.Rect
import android.graphics.RectF
import com.telvivel.welvirix.app.utils.extensions.dpToPx
import viewport.ScrollListener
import app.viewport.ViewportListener
import kotlin.math.max
import kotlin.math.min

open class ChartHelper {
    var scaleX = 0f
    var scaleY = 0f

    var canScroll = false
    var viewportListener: ViewportListener? = null

    var scrollListener: ScrollListener? = null
    var plotRect: Rect = Rect()
        protected set

    var paddedRect: Rect = Rect()
        protected set

    var fullRect: Rect = Rect()
        protected set

    val currentViewport = RectF()
    var maxViewport = RectF()
    var selectionRect = RectF()

    /**
     * The horizontal extent is clamped into maxViewport, and top and bottom are always copied from
     * it.
     */
    private fun clampViewportX(lowerBound: Float, upperBound: Float, outRect: RectF) {
        outRect.left = max(maxViewport.left, lowerBound)
        outRect.top = maxViewport.top
        outRect.right = min(maxViewport.right, upperBound)
        outRect.bottom = maxViewport.bottom
    }

    private fun insetPlotRect(leftDelta: Int, topDelta: Int, rightDelta: Int, bottomDelta: Int) {
        plotRect.apply {
            left += leftDelta
            top += topDelta
            right -= rightDelta
            bottom -= bottomDelta
        }
    }

    // Helpful function to make sure we don't scroll viewport out of maxViewport's bounds.
    fun scrollTo(newLeft: Float) {
        // The window width comes from scaleY, not from the current viewport.
        val currentWidth = scaleY
        // For example, with maxViewport 0..100, scaleY 20 and newLeft 90, left becomes min(90, 80)
        // = 80 and right becomes 100.
        val newViewportLeft = max(maxViewport.left, min(newLeft, maxViewport.right - currentWidth))
        val newViewportRight = min(maxViewport.right, newViewportLeft + currentWidth)

        clampViewportX(newViewportLeft, newViewportRight, currentViewport)
        viewportListener?.onViewportChanged(currentViewport)

        // This shifts the selection by the overshoot while keeping its width, so it stays inside
        // the new viewport.
        if (newViewportLeft < selectionRect.left) {
            val diff = selectionRect.left - newViewportLeft
            clampViewportX(newViewportLeft, selectionRect.right - diff, selectionRect)
        } else if (newViewportRight > selectionRect.right) {
            val diff = newViewportRight - selectionRect.right
            clampViewportX(selectionRect.left + diff, newViewportRight, selectionRect)
        }
    }

    fun toPixelX(valueX: Float): Float {
        // 3600 x units span timeScaleHours + 1 dp, which is 23 dp. A valueX 7200 past
        // selectionRect.left lands 46 dp right of plotRect.left.
        val ratio = (dpToPx(timeScaleHours) + dpToPx(1)).toFloat() / (60 * 60)
        return plotRect.left + (valueX - selectionRect.left) * ratio
    }

    fun toPixelY(valueY: Float): Float {
        // Each y unit is valueScaleY dp, measured upward from plotRect.bottom, so 0.5 sits 25 dp
        // above the bottom.
        val pixelHigh = (dpToPx(valueScaleY) * valueY)
        return plotRect.bottom - pixelHigh
    }

    fun computeScaleInto(out: Point) {
        // A zero selection width is replaced by 1 to avoid dividing by zero.
        val selectionWidth = if (selectionRect.width() == 0f) 1f else selectionRect.width()

        out.set(
            (maxViewport.width() * plotRect.width() / selectionWidth).toInt(),
            (maxViewport.height() * plotRect.height() / selectionRect.height()).toInt()
        )
    }

    /**
     * Both rects shrink by the same deltas. Calling this twice doubles the inset, so call
     * resetRects first.
     */
    fun insetPaddedRect(leftDelta: Int, topDelta: Int, rightDelta: Int, bottomDelta: Int) {
        paddedRect.apply {
            left += leftDelta
            top += topDelta
            right -= rightDelta
            bottom -= bottomDelta
        }

        insetPlotRect(leftDelta, topDelta, rightDelta, bottomDelta)
    }

    fun resetRects() {
        paddedRect.set(fullRect)
        plotRect.set(fullRect)
    }

    fun setBounds(width: Int, height: Int, paddingLeft: Int, paddingTop: Int, paddingRight: Int, paddingBottom: Int) {
        fullRect.set(paddingLeft, paddingTop, width - paddingRight, height - paddingBottom)
        paddedRect.set(fullRect)
        plotRect.set(fullRect)
    }

    fun setViewport(value: RectF) {
        // Only the horizontal edges come from value, and the vertical ones come from maxViewport.
        clampViewportX(value.left, value.right, currentViewport)
    }
}
