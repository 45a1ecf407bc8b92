/*
 * Draws a highlight band across the chart's current viewport: a faint tinted block 103dp tall
 * ending 3dp above the viewport bottom, and below it a solid 7dp strip with rounded lower corners.
 * Both shapes share one paint whose alpha is set again before each shape. updateHighlightBounds
 * syncs the current viewport's vertical extent with the maximum viewport and then scrolls the
 * chart helper.
 */
package com.telvivel.welvirix.app.ui2019.widgets.energyprice.renders

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import androidx.core.content.ContextCompat
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.ui2019.widgets.energyprice.EnergyPriceChart
import com.telvivel.welvirix.app.utils.extensions.dpToPx
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValueAttr

class EnergyPriceHighlightRenderer(context: Context, chart: EnergyPriceChart) {
    private var chartHelper: ChartHelper = chart.chartHelper

    /**
     * Theme primary colour, falling back to the bright_blue colour resource when extract returns
     * null.
     */
    private val highlightColor = ColorAppValueAttr(R.attr.primaryColor).extract(context)
        ?: ContextCompat.getColor(context, R.color.bright_blue)

    private val highlightPaint = Paint().apply {
        isAntiAlias = true
        color = highlightColor
    }

    fun drawHighlight(canvas: Canvas) {
        val viewport = chartHelper.currentViewport
        val left = chartHelper.toPixelX(viewport.left)
        val right = chartHelper.toPixelX(viewport.right)
        // The bottom edge sits 3dp above the viewport bottom, the same lift setBarBounds gives
        // upward bars; shadowTop puts the tinted block's top another 100dp plus 3dp higher.
        val dataLimit = chartHelper.toPixelY(viewport.bottom) - 3.dpToPx
        val shadowTop = dataLimit - 100.dpToPx - 3.dpToPx

        // Alpha is set on every call because the solid strip drawn afterwards leaves the shared
        // paint at 255.
        highlightPaint.apply {
            alpha = 20
            style = Paint.Style.FILL
        }

        canvas.drawRect(
            left,
            shadowTop,
            right,
            dataLimit,
            highlightPaint
        )

        // Draw a bright colour
        highlightPaint.apply {
            style = Paint.Style.FILL
            alpha = 255
        }

        // Draw a thin bar below the columns
        val topDataLimit = chartHelper.toPixelY(viewport.bottom) - 1.dpToPx
        // The strip starts 1dp above the viewport bottom and is 7dp tall, leaving a 2dp gap below
        // the tinted block.
        val bottomDataLimit = topDataLimit + 7.dpToPx

        val area = RectF(left, topDataLimit, right, bottomDataLimit)

        val radius = 7.dpToPx.toFloat()
        // Only the bottom corners are rounded, and the 7dp radius equals the strip height.
        val outerRadius =
            floatArrayOf(0.toFloat(), 0.toFloat(), 0.toFloat(), 0.toFloat(), radius, radius, radius, radius)
        val highlightPath = Path()
        highlightPath.addRoundRect(area, outerRadius, Path.Direction.CW)
        canvas.drawPath(highlightPath, highlightPaint)
    }

    /**
     * Mutates the helper's currentViewport in place so its top and bottom match maxViewport, then
     * scrolls to scaleX, or to scaleX minus scaleY when canScroll is false.
     */
    fun updateHighlightBounds() {
        val viewport = chartHelper.currentViewport
        viewport.bottom = chartHelper.maxViewport.bottom
        viewport.top = chartHelper.maxViewport.top

        val scrollTo = if (chartHelper.canScroll) {
            chartHelper.scaleX
        } else {
            chartHelper.scaleX - chartHelper.scaleY
        }

        chartHelper.scrollTo(scrollTo)
    }
}
