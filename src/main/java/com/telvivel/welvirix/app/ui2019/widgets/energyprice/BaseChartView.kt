/*
 * An abstract custom View that plugs the renderers, chart helper and touch handler supplied by a
 * subclass into Android's size, draw, scroll and touch callbacks. Viewport queries and the current
 * selection are not stored here but are read from the chart renderer each time. A size change
 * pushes the view's bounds and padding into the helper, then refreshes the zoom, the highlight
 * bounds and the axis. Each draw pass paints the axis, then the chart content clipped to the plot
 * area, then the labels, chart, selection, highlight and background. Most mutators end by posting
 * a redraw for the next animation frame instead of drawing at once.
 */
package com.telvivel.welvirix.app.ui2019.widgets.energyprice

import android.content.Context
import android.graphics.Canvas
import android.graphics.RectF
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import app.chart.EnergyPriceViewState
import app.chart.SelectedValue
import app.viewport.ViewportListener
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.ui2019.widgets.energyprice.renders.ChartHelper
import com.telvivel.welvirix.app.ui2019.widgets.energyprice.renders.ChartRenderer
import com.telvivel.welvirix.app.ui2019.widgets.energyprice.renders.EnergyPriceHighlightRenderer
import com.telvivel.welvirix.app.ui2019.widgets.energyprice.renders.XAxisRenderer
import com.telvivel.welvirix.app.utils.extensions.dpToPx
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValueAttr

@StabilityInferred(parameters = 0)
abstract class BaseChartView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), EnergyPriceChart {
    abstract fun setViewState(viewState: EnergyPriceViewState)

    abstract override var axisRenderer: XAxisRenderer
        protected set
    abstract override var chartRenderer: ChartRenderer
        protected set
    abstract override var controlSliderRenderer: EnergyPriceHighlightRenderer
        protected set
    abstract override var chartHelper: ChartHelper
        protected set
    abstract override var touchHandler: TouchHandler
        protected set

    /**
     * Colors come from theme attributes and fall back to fixed color resources when extraction
     * yields null.
     */
    protected val axisLineColor: Int =
        ColorAppValueAttr(R.attr.onBackgroundColor3).extract(context)
            ?: ContextCompat.getColor(context, R.color.medium_gray)
    protected val axisLabelColor: Int =
        ColorAppValueAttr(R.attr.onBackgroundColor1).extract(context)
            ?: ContextCompat.getColor(context, R.color.petrol)
    protected val axisLabelTypeface: Typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL)
    /**
     * Converted from 12 dp through the project extension, so the pixel size depends on screen
     * density.
     */
    protected val axisTextSize = 12.dpToPx()

    /**
     * These delegate on every read, so they always reflect the renderer's state and may be null.
     */
    override val currentViewport: RectF?
        get() = chartRenderer.currentViewport

    override val maximumViewport: RectF?
        get() = chartRenderer.maximumViewport

    override val selectedValue: SelectedValue?
        get() = chartRenderer.selectedValue

    /**
     * The selection goes to the renderer first, so resetViewport (implemented by subclasses) sees
     * the new selection before the redraw is posted.
     */
    override fun selectValue(selectedValue: SelectedValue?) {
        chartRenderer.applySelectedValue(selectedValue)
        resetViewport()
        postInvalidateOnAnimation()
    }

    /**
     * A negative direction asks about scrolling left. The answer is true while the current
     * viewport's left edge is still right of the maximum's left edge. The answer is false while
     * either viewport is null.
     */
    override fun canScrollHorizontally(direction: Int): Boolean {
        val currentViewport = currentViewport ?: return false
        val maximumViewport = maximumViewport ?: return false
        return if (direction < 0) {
            currentViewport.left > maximumViewport.left
        } else {
            // Zero and positive directions both ask about scrolling right. For example, a current
            // right edge of 80 against a maximum right edge of 100 gives true.
            currentViewport.right < maximumViewport.right
        }
    }


    /**
     * The framework calls computeScroll while drawing, so requesting a frame here keeps frames
     * coming for as long as the view is drawn.
     */
    override fun computeScroll() {
        super.computeScroll()
        postInvalidateOnAnimation()
    }

    /**
     * Passes null for both viewports to the renderer. Unlike the other mutators, it posts no
     * redraw.
     */
    override fun notifyChanged() {
        chartRenderer.setMaximumViewport(null)
        chartRenderer.setCurrentViewport(null)
    }

    /**
     * The axis layout is recomputed before the redraw is requested. invalidateChart below does the
     * same for chart data.
     */
    protected fun invalidateAxis() {
        axisRenderer.onLayoutChanged()
        postInvalidateOnAnimation()
    }

    protected fun invalidateChart() {
        chartRenderer.onDataChanged()
        postInvalidateOnAnimation()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        axisRenderer.drawAxis(canvas)
        // chart content is clipped to the plot area
        val save = canvas.save()
        canvas.clipRect(chartHelper.plotRect)
        chartRenderer.draw(canvas)
        canvas.restoreToCount(save)
        axisRenderer.drawLabels(canvas)
        // Each call paints over the output of the calls before it, so this order sets the
        // layering.
        chartRenderer.drawChart(canvas)
        chartRenderer.drawSelection(canvas)
        controlSliderRenderer.drawHighlight(canvas)
        chartRenderer.drawBackground(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldWidth: Int, oldHeight: Int) {
        super.onSizeChanged(w, h, oldWidth, oldHeight)
        // width and height already equal w and h here. The helper receives the new bounds and
        // padding before the zoom, highlight and axis are refreshed.
        chartHelper.setBounds(width, height, paddingLeft, paddingTop, paddingRight, paddingBottom)
        chartRenderer.resetZoom()
        controlSliderRenderer.updateHighlightBounds()
        axisRenderer.onDataChanged()
    }

    /**
     * Returning true on every event keeps the rest of each gesture coming to this view. A redraw
     * is posted only when the handler reports that it handled the event.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        super.onTouchEvent(event)
        if (touchHandler.onTouchEvent(event, parent)) {
            postInvalidateOnAnimation()
        }
        return true
    }

    /**
     * A null target leaves the renderer's viewport untouched but still posts a redraw, whereas
     * setMaximumViewport passes null straight through.
     */
    protected open fun setCurrentViewport(targetViewport: RectF?) {
        targetViewport?.let {
            chartRenderer.setCurrentViewport(targetViewport)
        }
        postInvalidateOnAnimation()
    }

    protected open fun setMaximumViewport(maxViewport: RectF?) {
        chartRenderer.setMaximumViewport(maxViewport)
        postInvalidateOnAnimation()
    }

    /**
     * The listener is stored on the helper, and this class never calls it itself.
     */
    override fun setViewportChangeListener(viewportChangeListener: ViewportListener) {
        chartHelper.viewportListener = viewportChangeListener
    }

}
