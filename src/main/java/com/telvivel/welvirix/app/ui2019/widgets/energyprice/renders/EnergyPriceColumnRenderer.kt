/*
 * Draws energy price columns on an EnergyPriceChart, one bar per ColumnValue, placed at its delta
 * on the x axis and sized from its width in seconds, plus a labelled selected column and fades at
 * the plot edges. onDataChanged stores the baseline and, through resetViewport, sizes the maximum
 * viewport to the data; resetZoom then opens the selection window. Touch handling and drawing
 * share the mutable barRect, touchPoint and selectedValue: processColumn fills barRect, then
 * either paints it or hit-tests it against the stored touch point.
 */
package com.telvivel.welvirix.app.ui2019.widgets.energyprice.renders

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF
import android.graphics.Shader
import app.chart.ColumnChartData
import app.chart.ColumnChartDataProvider
import app.chart.ColumnValue
import com.telvivel.welvirix.app.ui2019.widgets.energyprice.EnergyPriceChart
import com.telvivel.welvirix.app.utils.extensions.dpToPx

internal class EnergyPriceColumnRenderer(
    context: Context,
    chart: EnergyPriceChart,
    private val dataProvider: ColumnChartDataProvider
) : BaseChartRenderer(context, chart) {
    /**
     * Baseline that separates upward from downward bars. It is copied from the data in
     * onDataChanged and read by the range, bounds and pixel calculations, so it stays 0 until data
     * arrives.
     */
    private var baseValue = 0f
    private val fillPaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
        strokeCap = Paint.Cap.SQUARE
    }
    private val strokePaint = Paint().apply {
        style = Paint.Style.STROKE
        strokeWidth = 1.dpToPx.toFloat()
        isAntiAlias = true
    }
    /**
     * Scratch rectangle rewritten by setBarBounds for each processed column; drawRoundedBar,
     * selectColumnIfTouched and drawLabel all read the last column written, so they must run after
     * processColumn for that column.
     */
    private val barRect = RectF()
    /**
     * Last touch position from handleTouch, reused by the later SELECTED pass in
     * drawSelectedColumn.
     */
    private val touchPoint = PointF()
    /**
     * Data-space extent, minimum..maximum on x and lowest..highest height on y, rebuilt by
     * updateContentRange and copied into maxViewport.
     */
    private val contentRange = RectF()

    /**
     * Divides the plot width by the data width of one second at 23dp per hour; e.g. a 230px plot
     * at 1px per dp gives 230 / (23 / 3600) = 36000.
     */
    private val pixelsPerHour: Float
        get() {
            val width = chartHelper.plotRect.width()
            val widthPerHour = (22.dpToPx + 1.dpToPx) / 3600f
            return width / widthPerHour
        }

    /**
     * Integer-divides the seconds into whole hours before scaling, so 5400 gives 22dp and anything
     * below 3600 gives 0, which processColumn then skips.
     */
    private fun Long.columnWidth(): Float = 22.dpToPx * (this / 3600).toFloat()

    /**
     * Starts the range as a flat line at baseValue across the data's minimum..maximum, then widens
     * it vertically from the columns.
     */
    private fun updateContentRange() {
        val data = dataProvider.columnChartData
        contentRange.set(data.minimum, baseValue, data.maximum, baseValue)

        updateRangeFromColumns(data)
    }

    /**
     * Grows top to the tallest height at or above baseValue and bottom to the lowest height below
     * it; null data or no columns leaves the flat baseline range.
     */
    private fun updateRangeFromColumns(data: ColumnChartData?) {
        for (column in data?.columns?.toList().orEmpty()) {
            if (column.height >= baseValue && column.height > contentRange.top) {
                contentRange.top = column.height
            }
            if (column.height < baseValue && column.height < contentRange.bottom) {
                contentRange.bottom = column.height
            }
        }
    }

    /**
     * Bars at or above baseValue run from their height down to the baseline, both lifted 3dp; bars
     * below run from the baseline down to their height with no lift, since screen y grows
     * downward.
     */
    private fun setBarBounds(column: ColumnValue, left: Float, right: Float, rawBaseY: Float, rawY: Float) {
        barRect.left = left
        barRect.right = right
        if (column.height >= baseValue) {
            barRect.top = rawY - 3.dpToPx
            barRect.bottom = rawBaseY - 3.dpToPx
        } else {
            barRect.bottom = rawY
            barRect.top = rawBaseY
        }
    }

    /**
     * The hit area is the bar stretched up to 50dp from the top of the view, so a touch above a
     * short bar still counts; when several columns match, the last index checked wins.
     */
    private fun selectColumnIfTouched(columnIndex: Int) {
        val touchableRect = RectF(barRect).apply {
            top = 50.dpToPx.toFloat()
        }

        if (touchableRect.contains(touchPoint.x, touchPoint.y)) {
            selectedValue.index = columnIndex
        }
    }

    /**
     * Hit-tests every column, not only the drawn ones, with a null canvas, leaving
     * selectedValue.index at the touched column.
     */
    private fun updateTouchPoint(touchX: Float, touchY: Float) {
        touchPoint.x = touchX
        touchPoint.y = touchY
        for ((i, column) in dataProvider.columnChartData.columns.toList().withIndex()) {
            processColumn(null, column, column.width.columnWidth(), i, Modes.SELECTED)
        }
    }

    /**
     * Rounds only the two top corners by 2dp, since the radii array runs top-left, top-right,
     * bottom-right, bottom-left; with a null canvas nothing is drawn.
     */
    private fun drawRoundedBar(canvas: Canvas?) {
        val radius = 2.dpToPx.toFloat()
        val outerRadius = floatArrayOf(radius, radius, radius, radius, 0f, 0f, 0f, 0f)
        val barPath = Path().apply {
            addRoundRect(barRect, outerRadius, Path.Direction.CW)
        }
        canvas?.drawPath(barPath, fillPaint)
    }

    private fun drawColumns(canvas: Canvas) = with(dataProvider.columnChartData) {
        // Also draw columns up to two hours outside the visible range
        val selectionRangeStart = chartHelper.selectionRect.left - 7200L
        val selectionRangeEnd = chartHelper.selectionRect.right + 7200L
        columns.toList().forEachIndexed { index, column ->
            if (column.delta.toFloat() in selectionRangeStart..selectionRangeEnd) {
                processColumn(canvas, column, column.width.columnWidth(), index, Modes.DRAW)
            }
        }
    }

    /**
     * Centres a label box on the bar, pulls it back inside the plot if it overflows one side, and
     * places it offset below the plot top; e.g. a box at 260..320 with the plot's right edge at
     * 300 moves to 240..300.
     */
    private fun drawLabel(canvas: Canvas, column: ColumnValue, offset: Float) {
        val labelText = column.label.extract(context)
        if (labelText.isNullOrEmpty()) return

        val textWidth = labelPaint.measureText(labelText)
        // The font's top metric is negative above the baseline, so its absolute value gives the
        // text height.
        val textHeight = Math.abs(fontMetrics.top)
        var rectLeft = barRect.centerX() - textWidth / 2 - spaceXs
        var rectRight = barRect.centerX() + textWidth / 2 + spaceXs

        // Skip the label if it overflows the plot on both sides
        if (rectRight > chartHelper.plotRect.right && rectLeft < chartHelper.plotRect.left) return

        if (rectRight > chartHelper.plotRect.right) {
            val distanceToMax = rectRight - chartHelper.plotRect.right
            rectRight -= distanceToMax
            rectLeft -= distanceToMax
        } else if (rectLeft < chartHelper.plotRect.left) {
            val distanceToMin = chartHelper.plotRect.left - rectLeft
            rectRight += distanceToMin
            rectLeft += distanceToMin
        }

        // Vertical offset, account for top of plot, top of text, text height, offset spacing
        val rectTop = chartHelper.plotRect.top + offset
        val rectBottom = textHeight + rectTop + fontMetrics.bottom + (spaceXs * 2)

        // Clamps the connector's x to the plot edges so it stays visible when the bar centre is
        // scrolled out of view.
        val lineX = when {
            barRect.centerX() < chartHelper.plotRect.left -> chartHelper.plotRect.left.toFloat()
            barRect.centerX() > chartHelper.plotRect.right -> chartHelper.plotRect.right.toFloat()
            else -> barRect.centerX()
        }
        canvas.drawLine(lineX, barRect.top, lineX, (rectBottom - rectTop) / 2, strokePaint)

        // labelBounds must be set before drawLabelBox, which receives only the text and colour.
        labelBounds.set(rectLeft, rectTop, rectRight, rectBottom)
        val labelColor = column.labelColor.extract(context) ?: axisColor
        drawLabelBox(canvas, labelText, labelColor)
    }

    /**
     * The SELECTED pass rebuilds barRect for the selected column, re-testing the stored touch
     * point, so that drawLabel can position the label from it.
     */
    private fun drawSelectedColumn(canvas: Canvas): Unit = with(dataProvider.columnChartData) {
        if (!selectedValue.isSelected) return

        val column = columns[selectedValue.index]

        processColumn(canvas, column, column.width.columnWidth(), selectedValue.index, Modes.SELECTED)
        drawLabel(canvas, column, spaceS.toFloat())
    }

    /**
     * Maps the column to pixels, sets both paints' colours with axisColor as fallback, fills
     * barRect, then dispatches on mode; columns narrower than 1px, i.e. shorter than one hour, are
     * ignored in both modes.
     */
    private fun processColumn(canvas: Canvas?, column: ColumnValue, columnWidth: Float, columnIndex: Int, mode: Int) {
        if (columnWidth < 1f) return

        val left = chartHelper.toPixelX(column.delta.toFloat())
        val right = left + columnWidth
        val baseY = chartHelper.toPixelY(baseValue)
        val y = chartHelper.toPixelY(column.height)

        fillPaint.color = column.color.extract(context) ?: axisColor
        strokePaint.color = column.labelColor.extract(context) ?: axisColor
        setBarBounds(column, left, right, baseY, y)

        when (mode) {
            Modes.DRAW -> drawRoundedBar(canvas)
            Modes.SELECTED -> selectColumnIfTouched(columnIndex)
            else -> throw IllegalStateException("Cannot process column in mode: $mode")
        }
    }

    /**
     * Clears the previous selection before hit-testing, so a touch outside every bar leaves
     * nothing selected; returns isScrolling(), which is always true.
     */
    override fun handleTouch(touchX: Float, touchY: Float): Boolean {
        selectedValue.reset()
        updateTouchPoint(touchX, touchY)
        return isScrolling()
    }

    /**
     * Recomputes the data range around the current baseValue and makes it the maximum viewport.
     */
    override fun resetViewport() {
        updateContentRange()
        chartHelper.maxViewport.set(contentRange)
    }

    override fun draw(canvas: Canvas) = drawColumns(canvas)

    /**
     * isScrolling is always true here, so the selected column's label is drawn whenever something
     * is selected.
     */
    override fun drawBackground(canvas: Canvas) {
        if (isScrolling()) {
            drawSelectedColumn(canvas)
        }
    }

    override fun isScrolling(): Boolean = true

    /**
     * Once the selection starts past x 0, fades the leftmost 25dp of the plot from backgroundColor
     * to transparent over the full view height.
     */
    override fun drawChart(canvas: Canvas) {
        if (chartHelper.selectionRect.left > 0.0f) {
            val gradient = LinearGradient(
                chartHelper.plotRect.left.toFloat(),
                0F,
                (chartHelper.plotRect.left + 25.dpToPx).toFloat(),
                0F,
                backgroundColor,
                Color.TRANSPARENT,
                Shader.TileMode.CLAMP
            )
            val paint = Paint().apply { shader = gradient }

            canvas.drawRect(
                RectF(
                    chartHelper.plotRect.left.toFloat(),
                    chartHelper.fullRect.top.toFloat(),
                    (chartHelper.plotRect.left + 25.dpToPx).toFloat(),
                    chartHelper.fullRect.bottom.toFloat()
                ),
                paint
            )
        }
    }

    /**
     * After refreshing the maximum viewport, sets the selection from x 0 to pixelsPerHour,
     * spanning the maximum viewport's vertical extent, or 0 for both top and bottom when
     * maximumViewport is null.
     */
    override fun resetZoom() {
        updateContentRange()
        chartHelper.maxViewport.set(contentRange)

        val top = maximumViewport?.top ?: 0f
        val bottom = maximumViewport?.bottom ?: 0f
        val targetRect = RectF(0f, top, pixelsPerHour, bottom)
        chartHelper.selectionRect.set(targetRect)
    }

    /**
     * baseValue must be set before resetViewport, because updateContentRange builds the range
     * around it.
     */
    override fun onDataChanged() {
        baseValue = dataProvider.columnChartData.baseValue
        resetViewport()
    }

    /**
     * Mirrors drawChart at the right edge: skipped once the selection reaches the maximum
     * viewport's right side, otherwise fades the last 25dp of the plot into backgroundColor.
     */
    override fun drawSelection(canvas: Canvas) {
        if (chartHelper.selectionRect.right >= chartHelper.maxViewport.right) return

        val gradient = LinearGradient(
            (chartHelper.plotRect.right - 25.dpToPx).toFloat(),
            0F,
            chartHelper.plotRect.right.toFloat(),
            0F,
            Color.TRANSPARENT,
            backgroundColor,
            Shader.TileMode.CLAMP
        )
        val paint = Paint().apply { shader = gradient }

        canvas.drawRect(
            RectF(
                chartHelper.plotRect.right - 25.dpToPx.toFloat(),
                chartHelper.fullRect.top.toFloat(),
                chartHelper.plotRect.right.toFloat(),
                chartHelper.fullRect.bottom.toFloat()
            ),
            paint
        )
    }

    /**
     * Int modes passed to processColumn: DRAW paints barRect and SELECTED hit-tests it; any other
     * value throws.
     */
    private object Modes {
        const val DRAW = 0
        const val SELECTED = 1
    }
}
