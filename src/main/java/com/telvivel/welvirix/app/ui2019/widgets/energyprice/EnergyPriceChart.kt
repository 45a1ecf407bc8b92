/*
 * Describes what an energy price chart view must offer to its helpers: its renderers for the plot,
 * axis and highlight slider, its viewports, its touch handler and the current selection, plus
 * calls for notifying changes, selecting a value, listening to viewport changes and resetting the
 * viewport. TouchHandler reads chartHelper and chartRenderer from it once when built, and calls
 * resetViewport after certain taps.
 */
package com.telvivel.welvirix.app.ui2019.widgets.energyprice

import android.graphics.RectF
import app.chart.SelectedValue
import com.telvivel.welvirix.app.ui2019.widgets.energyprice.renders.ChartHelper
import com.telvivel.welvirix.app.ui2019.widgets.energyprice.renders.ChartRenderer
import com.telvivel.welvirix.app.ui2019.widgets.energyprice.renders.EnergyPriceHighlightRenderer
import com.telvivel.welvirix.app.ui2019.widgets.energyprice.renders.XAxisRenderer
import app.viewport.ViewportListener

interface EnergyPriceChart {
    val chartRenderer: ChartRenderer
    val touchHandler: TouchHandler
    val axisRenderer: XAxisRenderer
    /**
     * Both viewports are nullable, so callers must handle a chart that has none yet.
     */
    val maximumViewport: RectF?
    val currentViewport: RectF?
    val controlSliderRenderer: EnergyPriceHighlightRenderer
    val chartHelper: ChartHelper
    val selectedValue: SelectedValue?

    fun notifyChanged()
    fun setViewportChangeListener(viewportChangeListener: ViewportListener)
    fun selectValue(selectedValue: SelectedValue?)
    fun resetViewport()
}
