/*
 * Turns a chart view's touch events into scrolling, selection and viewport resets. Each event goes
 * through two paths: a GestureDetector whose listener scrolls the chart through ChartScroller and
 * handles taps, and a direct action check that clears the renderer's selection while moving.
 * onTouchEvent must get the view's parent on every event, because parent interception is switched
 * off on down and switched back on when a scroll cannot move the chart. Taps compare the selection
 * found now with the one from the previous tap to decide whether the viewport is reset.
 */
package com.telvivel.welvirix.app.ui2019.widgets.energyprice

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ViewParent
import app.chart.SelectedValue
import com.telvivel.welvirix.app.ui2019.widgets.energyprice.renders.ChartHelper
import com.telvivel.welvirix.app.ui2019.widgets.energyprice.renders.ChartRenderer
import com.telvivel.welvirix.app.ui2019.widgets.energyprice.renders.ChartScroller
import com.telvivel.welvirix.app.ui2019.widgets.energyprice.renders.ChartScroller.ScrollResult

class TouchHandler(context: Context, private val chart: EnergyPriceChart) {
    private val gestureDetector = GestureDetector(context, GestureListener())
    private val scrollHandler = ChartScroller(context)
    private var parentViewGroup: ViewParent? = null
    /**
     * Read once from the chart at construction, so later changes to the chart's helper or renderer
     * are not seen here.
     */
    private var chartHelper: ChartHelper = chart.chartHelper
    private var chartRenderer: ChartRenderer = chart.chartRenderer

    /**
     * Selection found by the latest tap, compared with the one
     * found by the tap before it
     */
    private var selectedValueTracker = SelectedValue()
    /**
     * Only the index is copied into this from the tracker, so other fields keep their initial
     * values.
     */
    private var lastSelectedValue = SelectedValue()

    fun onTouchEvent(event: MotionEvent, viewParent: ViewParent): Boolean {
        parentViewGroup = viewParent

        // Both paths are computed into values before combining them, so neither is skipped by
        // short-circuiting.
        val gestureProcessed = gestureDetector.onTouchEvent(event)
        val actionProcessed = handleTouchAction(event)

        return actionProcessed || gestureProcessed
    }

    private fun allowParentIntercept(scrollResult: ScrollResult) {
        if (!scrollResult.canScrollX) {
            parentViewGroup?.requestDisallowInterceptTouchEvent(false)
        }
    }

    private fun disallowParentIntercept() {
        parentViewGroup?.requestDisallowInterceptTouchEvent(true)
    }

    private fun processTouchAt(touchX: Float, touchY: Float): Boolean {
        // The old index is saved before the reset so the comparison below still sees the previous
        // tap's selection.
        lastSelectedValue.index = selectedValueTracker.index

        selectedValueTracker.reset()
        if (chartRenderer.handleTouch(touchX, touchY)) {
            val newSelected = chartRenderer.selectedValue
            // Int.MIN_VALUE is stored when the renderer handles the touch but reports no selected
            // value.
            selectedValueTracker.index = newSelected?.index ?: Int.MIN_VALUE
        }
        // if there was selection and new selection was fired
        // we wait for slider to animate
        // other way we process touch according scrolling state
        return if (lastSelectedValue.isSelected && selectedValueTracker.isSelected &&
            lastSelectedValue != selectedValueTracker
        ) {
            false
        } else {
            chartRenderer.isScrolling()
        }
    }

    private fun handleTouchAction(event: MotionEvent): Boolean {
        val touchHandled: Boolean
        when (event.action) {
            MotionEvent.ACTION_MOVE -> {
                // if we're scrolling reset selection
                chartRenderer.clearSelection()
                touchHandled = true
            }

            // A cancel is claimed only while the renderer is scrolling; otherwise it is left
            // unhandled.
            MotionEvent.ACTION_CANCEL -> {
                if (chartRenderer.isScrolling()) {
                    chartRenderer.clearSelection()
                    touchHandled = true
                } else {
                    touchHandled = false
                }
            }

            else -> {
                touchHandled = false
            }
        }
        return touchHandled
    }

    private inner class GestureListener : GestureDetector.SimpleOnGestureListener() {
        var scrollResult = ScrollResult()

        override fun onDown(e: MotionEvent): Boolean {
            // keep the parent from intercepting when the gesture starts
            disallowParentIntercept()
            // For ACTION_DOWN the action path returns false, so whether the view claims the down
            // event rests on this value alone.
            return scrollHandler.stopFling()
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            val canScroll = scrollHandler.scrollChart(chartHelper, distanceX)
            // The listener is notified on every scroll callback, even when scrollChart reports
            // that the chart could not scroll.
            chartHelper.scrollListener?.onScroll()
            scrollResult = scrollResult.copy(canScroll)
            allowParentIntercept(scrollResult)
            return canScroll
        }

        override fun onSingleTapConfirmed(event: MotionEvent): Boolean {
            val isCurrentlyScrolling = chartRenderer.isScrolling()
            // determine whether to reset viewport based on selection and scrolling state
            val processed = processTouchAt(event.x, event.y) != isCurrentlyScrolling
            if (processed && isCurrentlyScrolling && !chartRenderer.isScrolling()) {
                chart.resetViewport()
            }
            // The returned value comes from the superclass, not from processed.
            return super.onSingleTapConfirmed(event)
        }
    }
}
