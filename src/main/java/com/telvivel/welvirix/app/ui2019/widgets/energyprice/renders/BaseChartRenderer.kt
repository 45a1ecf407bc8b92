/*
 * Supplies the shared setup and helpers for energy-price chart renderers. Theme colors, spacing
 * and text styling are resolved from the Context once, at construction. Viewport reads and writes
 * are forwarded to the chart's ChartHelper. A SelectedValue holds the index of the current
 * selection. The helper reference is cached, so it only follows chart.chartHelper after
 * refreshChartHelper runs. drawLabelBox draws a rounded, filled box with text at labelBounds,
 * which subclasses must set before calling it.
 */
package com.telvivel.welvirix.app.ui2019.widgets.energyprice.renders

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Typeface
import android.text.TextPaint
import androidx.core.content.ContextCompat
import app.chart.SelectedValue
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.ui2019.widgets.energyprice.EnergyPriceChart
import com.telvivel.welvirix.app.utils.extensions.dpToPx
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValueAttr
import com.telvivel.welvirix.shared.appvalues.dimens.DimenAppValueRes

internal abstract class BaseChartRenderer(val context: Context, protected val chart: EnergyPriceChart) : ChartRenderer {

    protected val axisColor = ContextCompat.getColor(context, R.color.medium_gray)

    private val spaceSRes = R.dimen.space_s
    private val spaceXsRes = R.dimen.space_xs
    /**
     * When extract yields null, the label text falls back to the white color resource.
     */
    private val textColor = ColorAppValueAttr(R.attr.onPrimaryColor).extract(context) ?: ContextCompat.getColor(context, R.color.white)
    protected val backgroundColor = ColorAppValueAttr(R.attr.backgroundColor).extract(context) ?: ContextCompat.getColor(context, R.color.light_blue)

    private val typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL)
    private val textSize = dpToPx(14).toFloat()
    private val cornerRadius = dpToPx(7).toFloat()

    /**
     * This is a cached reference to the chart's helper, and refreshChartHelper re-reads it.
     */
    protected var chartHelper = chart.chartHelper
    protected val labelPaint = TextPaint()
    private val backgroundPaint = Paint()
    protected val labelBounds = RectF()
    /**
     * It is filled once in init from labelPaint, and drawLabelBox uses its bottom to place the
     * text baseline.
     */
    protected val fontMetrics = Paint.FontMetricsInt()

    override var selectedValue = SelectedValue()
        protected set

    /**
     * Spacing falls back to 0 px when the dimension cannot be extracted.
     */
    protected val spaceS = DimenAppValueRes(spaceSRes).extract(context)?.toInt() ?: 0
    protected val spaceXs = DimenAppValueRes(spaceXsRes).extract(context)?.toInt() ?: 0

    init {
        labelPaint.isAntiAlias = true
        labelPaint.style = Paint.Style.FILL
        labelPaint.textAlign = Paint.Align.LEFT
        labelPaint.typeface = typeface
        labelPaint.textSize = textSize
        labelPaint.color = textColor

        backgroundPaint.isAntiAlias = true
        backgroundPaint.style = Paint.Style.FILL

        // This must come after the typeface and textSize are set, or the metrics would not match
        // the drawn text.
        labelPaint.getFontMetricsInt(fontMetrics)
    }

    override fun applySelectedValue(selectedValue: SelectedValue?) {
        // Only the index is copied into the existing SelectedValue, and a null argument stores
        // Int.MIN_VALUE.
        this.selectedValue.index = selectedValue?.index ?: Int.MIN_VALUE
    }

    override fun refreshChartHelper() {
        chartHelper = chart.chartHelper
    }

    override fun clearSelection() {
        selectedValue.reset()
    }

    override val currentViewport: RectF?
        get() = chartHelper.currentViewport

    override val maximumViewport: RectF?
        get() = chartHelper.maxViewport

    override fun setCurrentViewport(viewport: RectF?) {
        // A null viewport is ignored. Otherwise ChartHelper clamps its left and right to
        // maxViewport and takes top and bottom from maxViewport.
        viewport?.let {
            chartHelper.setViewport(it)
        }
    }

    override fun setMaximumViewport(maxViewport: RectF?) {
        // The helper's plain var stores this RectF reference itself, so later changes to the
        // passed object show up in the helper.
        if (maxViewport != null) {
            chartHelper.maxViewport = maxViewport
        }
    }

    /**
     * The background color is overwritten on every call, and a new Path is built each time from
     * the current labelBounds.
     */
    protected fun drawLabelBox(canvas: Canvas, labelBuffer: String, autoBackgroundColor: Int) {
        backgroundPaint.color = autoBackgroundColor
        val path = Path().apply {
            // Eight values give an x and y radius for each of the four corners.
            addRoundRect(labelBounds, floatArrayOf(cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius), Path.Direction.CW)
        }
        canvas.drawPath(path, backgroundPaint)
        // For example, with bottom 100, spaceXs 4 and metrics bottom 5, the baseline is 91, so
        // descenders stay inside the box.
        canvas.drawText(labelBuffer, labelBounds.left + spaceXs, labelBounds.bottom - spaceXs - fontMetrics.bottom, labelPaint)
    }
}
