/*
 * Draws the x axis under the plot: a line, downward tick marks, and labels for axis values inside
 * the ChartHelper's selection window. On a layout or data change it resets the helper's rects and
 * reserves tick plus label height below the plot. It also records the y of the axis line and of
 * the label baseline. That reset discards any insets applied to the helper earlier. Each frame,
 * drawAxis must run before drawLabels, because it fills the arrays that drawLabels reads.
 */
package com.telvivel.welvirix.app.ui2019.widgets.energyprice.renders

import android.graphics.Canvas
import android.graphics.Paint
import android.text.TextPaint
import app.chart.AxisValue
import com.telvivel.welvirix.app.ui2019.widgets.energyprice.Axis
import com.telvivel.welvirix.app.utils.extensions.dpToPx
import kotlin.math.abs

class XAxisRenderer(private val chartHelper: ChartHelper, axisX: Axis) {

    var axisX: Axis = axisX

    /**
     * The same 5 dp is used for the inset, for the baseline and for the drawn tick length.
     */
    private val tickLength: Int = dpToPx(5)

    private val labelPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        textAlign = Paint.Align.CENTER
    }

    private val axisLinePaint: Paint = Paint().apply {
        style = Paint.Style.STROKE
        strokeWidth = dpToPx(2).toFloat()
        isAntiAlias = true
    }

    private val tickPaint: Paint = Paint().apply {
        style = Paint.Style.STROKE
        strokeWidth = dpToPx(1).toFloat()
        isAntiAlias = true
    }

    private val fontMetrics = Paint.FontMetricsInt()

    private var labelBaselineY = 0f
    private var axisLineY = 0f

    private var labelAscent = 0
    private var labelDescent = 0
    private var labelHeight = 0

    /**
     * The arrays only grow, when the axis has more values than their size, and are reused each
     * frame. Only the first visibleCount entries are current.
     */
    private var xPositions = FloatArray(0)
    private var labels: Array<AxisValue?> = emptyArray()
    private var visibleCount = 0

    private fun drawAxisLine(canvas: Canvas) {
        val innerRect = chartHelper.paddedRect
        canvas.drawLine(innerRect.left.toFloat(), axisLineY, innerRect.right.toFloat(), axisLineY, axisLinePaint)
    }

    private fun drawLabelText(canvas: Canvas) {
        for (i in 0 until visibleCount) {
            val label = labels[i]
            val x = xPositions[i]
            canvas.drawLine(x, axisLineY, x, axisLineY + dpToPx(5), tickPaint)
            label?.label?.let { canvas.drawText(it, x, labelBaselineY, labelPaint) }
        }
    }

    private fun updateLayout(axis: Axis?) {
        // A null axis leaves the layout untouched.
        axis?.let {
            chartHelper.resetRects()
            applyAxisStyle(it)
            updateChartInset()
            updateBaseline()
        }
    }

    private fun applyAxisStyle(axis: Axis) {
        applyTextStyle(axis)
        computeLabelHeight()
    }

    private fun computeLabelHeight() {
        // Ascent and descent are both stored as positive values, so their sum is the text height
        // without leading.
        labelHeight = labelAscent + labelDescent
    }

    private fun updateChartInset() {
        // Only the bottom shrinks. For example, a 10 px tick and a 38 px label raise the bottoms
        // of paddedRect and plotRect by 48 px.
        chartHelper.insetPaddedRect(0, 0, 0, tickLength + labelHeight)
    }

    private fun updateBaseline() {
        // paddedRect.bottom is already inset, so with bottom 400, tick 10 and ascent 30 the
        // baseline is 440, with text tops just below the ticks.
        labelBaselineY = chartHelper.paddedRect.bottom + tickLength + labelAscent.toFloat()
        // plotRect received the same inset, so the axis line sits at the plot's bottom edge.
        axisLineY = chartHelper.plotRect.bottom.toFloat()
    }

    private fun applyTextStyle(axis: Axis) {
        labelPaint.typeface = axis.typeface
        labelPaint.color = axis.textColor
        labelPaint.textSize = axis.textSize.toFloat()
        // The metrics are read only after the typeface and textSize are set, so they describe the
        // drawn text.
        labelPaint.getFontMetricsInt(fontMetrics)

        axisLinePaint.color = axis.lineColor
        tickPaint.color = axis.lineColor

        labelAscent = abs(fontMetrics.ascent)
        labelDescent = abs(fontMetrics.descent)
    }

    private fun relayout() {
        updateLayout(axisX)
    }

    private fun updateVisibleLabels(axis: Axis) {
        val selectionRect = chartHelper.selectionRect
        val startX = selectionRect.left
        val endX = selectionRect.right

        if (xPositions.size < axis.values.size) xPositions = FloatArray(axis.values.size)
        if (labels.size < axis.values.size) labels = arrayOfNulls(axis.values.size)

        var index = 0
        for (value in axis.values) {
            val localX = value.delta
            // Both ends of the range are inclusive. Values outside it are skipped, and the order
            // of the kept values is preserved.
            if (localX in startX..endX) {
                xPositions[index] = chartHelper.toPixelX(localX)
                labels[index] = value
                index++
            }
        }
        visibleCount = index
    }

    fun drawAxis(canvas: Canvas) {
        updateVisibleLabels(axisX)
        drawAxisLine(canvas)
    }

    fun drawLabels(canvas: Canvas) {
        drawLabelText(canvas)
    }

    fun onLayoutChanged() = relayout()

    fun onDataChanged() = relayout()
}
