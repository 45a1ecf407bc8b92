/*
 * Defines what the chart view needs from a renderer. This covers selection state, reading and
 * setting viewports, touch handling, separate drawing passes, and hooks for data changes and
 * helper replacement.
 */
package com.telvivel.welvirix.app.ui2019.widgets.energyprice.renders

import android.graphics.Canvas
import android.graphics.RectF
import app.chart.SelectedValue

interface ChartRenderer {
    val selectedValue: SelectedValue?
    val currentViewport: RectF?
    val maximumViewport: RectF?

    fun applySelectedValue(selectedValue: SelectedValue?)
    /**
     * Implementations re-read the chart's current helper.
     */
    fun refreshChartHelper()
    fun handleTouch(touchX: Float, touchY: Float): Boolean
    fun drawBackground(canvas: Canvas)
    fun clearSelection()
    fun isScrolling(): Boolean
    fun setCurrentViewport(viewport: RectF?)
    fun resetViewport()
    fun drawChart(canvas: Canvas)
    fun setMaximumViewport(maxViewport: RectF?)
    fun resetZoom()
    fun onDataChanged()
    fun drawSelection(canvas: Canvas)
    fun draw(canvas: Canvas)
}
