/*
 * A concrete column chart view whose horizontal position is controlled by a set of observable
 * properties. setViewState feeds axis labels, columns, bounds and visibility into those
 * properties, and their overridden setters forward each change to the chart helper, the axis
 * renderer or the column data, which then triggers a redraw. The view registers itself as its own
 * viewport listener, so a viewport change feeds the left or right edge back into delta.
 * DeltaProperty snaps that value to increment, clamps it between minimum and maximum and, when it
 * differs from the helper's scaleX, clears the selection and scrolls the helper. The view also
 * serves its own renderer as column data provider.
 */
package com.telvivel.welvirix.app.ui2019.widgets.energyprice

import android.content.Context
import android.graphics.RectF
import android.util.AttributeSet
import androidx.compose.runtime.internal.StabilityInferred
import app.chart.AxisValue
import app.chart.ColumnChartData
import app.chart.ColumnChartDataProvider
import app.chart.ColumnValue
import app.chart.EnergyPriceViewState
import app.properties.BaseProperty
import app.properties.ValueProperty
import app.viewport.ColumnSelectionListener
import app.viewport.NoOpColumnSelectionListener
import viewport.ScrollListener
import app.viewport.ViewportListener
import com.telvivel.welvirix.app.ui2019.widgets.energyprice.renders.ChartHelper
import com.telvivel.welvirix.app.ui2019.widgets.energyprice.renders.ChartRenderer
import com.telvivel.welvirix.app.ui2019.widgets.energyprice.renders.EnergyPriceColumnRenderer
import com.telvivel.welvirix.app.ui2019.widgets.energyprice.renders.EnergyPriceHighlightRenderer
import com.telvivel.welvirix.app.ui2019.widgets.energyprice.renders.XAxisRenderer
import com.telvivel.welvirix.app.utils.DoubleUtils
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * This is the starting value of maximum until a view state supplies one.
 */
private const val defaultAmount = 432000.0

@StabilityInferred(parameters = 0)
class EnergyPriceView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseChartView(context, attrs, defStyleAttr), ColumnChartDataProvider, ViewportListener {

    /**
     * This is the style template. AxisValuesProperty copies it with new values for each update.
     */
    private val axis: Axis = Axis(
        lineColor = axisLineColor,
        textSize = axisTextSize,
        textColor = axisLabelColor,
        typeface = axisLabelTypeface
    )

    /**
     * Kotlin initializes properties in declaration order, so chartHelper must stay above the axis
     * renderer that receives it.
     */
    override var chartHelper: ChartHelper = ChartHelper()
        protected set
    override var axisRenderer: XAxisRenderer = XAxisRenderer(chartHelper, axis)
        protected set
    override var chartRenderer: ChartRenderer = EnergyPriceColumnRenderer(context, this, this)
        protected set
    override var controlSliderRenderer = EnergyPriceHighlightRenderer(context, this)
        protected set
    override var touchHandler = TouchHandler(context, this)
        protected set

    val delta: BaseProperty<Double> = DeltaProperty()

    val adjustStart: BaseProperty<Boolean> = AdjustStartProperty()

    /**
     * This is the step size that delta is snapped to.
     */
    val increment: BaseProperty<Double> = ValueProperty.create(1.0)

    val duration: BaseProperty<Double> = DurationProperty()

    /**
     * These must stay above columnChartData, whose initializer reads maximum and minimum.
     */
    private val maximum: BaseProperty<Double> = MaximumProperty()
    private val minimum: BaseProperty<Double> = MinimumProperty()
    private val axisValues: BaseProperty<List<AxisValue>> = AxisValuesProperty(listOf())

    private var energySlots: List<ColumnValue> = listOf()
    private var selectionMarker: ColumnSelectionListener = NoOpColumnSelectionListener()

    /**
     * The copy keeps the minimum and maximum and swaps only the columns. The assignment runs
     * through the setter, so the chart is invalidated.
     */
    private fun setEnergySlotData(value: List<ColumnValue>) {
        energySlots = value
        columnChartData = columnChartData.copy(columns = value)
    }

    /**
     * The initializer writes the backing field directly and skips the setter. Every later
     * assignment, including the copies made by the property setters, calls invalidateChart.
     */
    override var columnChartData: ColumnChartData =
        ColumnChartData(columns = listOf(), minimum = minimum.get().toFloat(), maximum = maximum.get().toFloat())
        set(value) {
            field = value
            invalidateChart()
        }

    /**
     * Reassigning through the setter here makes invalidateChart run once the renderers above
     * exist.
     */
    init {
        setViewportChangeListener(this)
        columnChartData = ColumnChartData(
            columns = listOf(),
            minimum = 0F, maximum = maximum.get().toFloat()
        )
    }

    // the start or the end of the viewport becomes the new delta, depending on adjustStart
    override fun onViewportChanged(viewport: RectF?) {
        // A null viewport is ignored. For example, with adjustStart false, a viewport spanning
        // 12.4 to 36.4 calls delta.set(36.4), which the default increment of 1.0 snaps to 36.0.
        viewport?.let {
            if (adjustStart.get())
                // left
                delta.set(it.left.toDouble())
            else
                // right
                delta.set(it.right.toDouble())
        }
    }

    /**
     * Despite its name, this reports the renderer's selection to selectionMarker: the selected
     * index, or a cleared selection.
     */
    override fun resetViewport() {
        val sv = chartRenderer.selectedValue
        if (sv != null && sv.isSelected)
            selectionMarker.onColumnSelected(sv.index)
        else
            selectionMarker.onSelectionCleared()
    }

    /**
     * Maximum is set before minimum. Each setter may clamp delta against the bound it has just
     * stored.
     */
    override fun setViewState(viewState: EnergyPriceViewState) {
        axisValues.set(viewState.axisValues)
        setEnergySlotData(viewState.columns)
        maximum.set(viewState.max)
        minimum.set(viewState.min)
        setVisibility(if (viewState.isVisible) VISIBLE else GONE)
        invalidateChart()

    }

    /**
     * Duration becomes the helper's scaleY. DeltaProperty also subtracts it from delta to get the
     * scroll start when adjustStart is false.
     */
    inner class DurationProperty : ValueProperty<Double>(0.0) {
        override fun set(value: Double) {
            super.set(value)
            chartHelper.scaleY = value.toFloat()
            invalidateChart()
        }
    }

    inner class DeltaProperty : ValueProperty<Double>(0.0) {
        override fun set(value: Double?) {
            if (value == null || increment.get() == null || minimum.get() == null || maximum.get() == null) return
            // we need to round the value to get a multiple of step length
            var newDelta = (value / increment.get()).roundToInt() * increment.get()
            // For example, with value 7.6 and increment 0.5, the quotient 15.2 rounds to 15,
            // giving 7.5, which is then clamped to [minimum, maximum]. increment must be nonzero,
            // because 0/0 gives NaN and roundToInt throws on NaN.
            newDelta = max(newDelta, minimum.get())
            newDelta = min(newDelta, maximum.get())
            val oldValue = super.get()
            // Only a changed value is stored. The helper then moves only if its scaleX differs
            // from the new delta, so a delta that already matches scaleX is stored without
            // scrolling.
            if (oldValue == null || !DoubleUtils.isEqual(newDelta, oldValue)) {
                super.set(newDelta)
                if (!DoubleUtils.isEqual(newDelta, chartHelper.scaleX.toDouble())) {
                    // For example, with newDelta 48 and duration 24, the scroll target is 48 when
                    // adjustStart is true and 24 otherwise.
                    chartHelper.scaleX = newDelta.toFloat()
                    // set start position
                    val scrollTo = if (adjustStart.get()) newDelta else newDelta - duration.get()
                    // we will clear selection
                    chartRenderer.clearSelection()
                    // then update viewport
                    chartHelper.scrollTo(scrollTo.toFloat())
                }
            }
        }
    }

    /**
     * The new maximum is stored before delta is clamped, so DeltaProperty clamps against it. For
     * example, with delta 500 and a new maximum of 300, delta becomes 300.
     */
    inner class MaximumProperty : ValueProperty<Double>(defaultAmount) {
        override fun set(value: Double) {
            super.set(value)
            delta.get()?.apply {
                // keep delta within the new maximum
                if (this > value) {
                    delta.set(value)
                }
            }
            columnChartData = columnChartData.copy(maximum = value.toFloat())
        }
    }

    /**
     * The same as for the maximum: the new minimum is stored first, and any delta below it is
     * raised to it through DeltaProperty.
     */
    inner class MinimumProperty : ValueProperty<Double>(0.0) {
        override fun set(value: Double) {
            super.set(value)
            delta.get()?.apply {
                // keep delta within the new minimum
                if (this < value) {
                    delta.set(value)
                }
            }
            columnChartData = columnChartData.copy(minimum = value.toFloat())
        }
    }

    /**
     * Only the values are replaced in the axis copy. invalidateAxis then recomputes the axis
     * layout.
     */
    inner class AxisValuesProperty(values: List<AxisValue>) : ValueProperty<List<AxisValue>>(values) {
        override fun set(values: List<AxisValue>) {
            super.set(values)
            axisRenderer.axisX = axis.copy(values = values)
            invalidateAxis()
        }
    }

    inner class AdjustStartProperty : ValueProperty<Boolean>(false) {
        /**
         * Null counts as false, both for the stored flag and for the helper's canScroll. The flag
         * also picks which viewport edge onViewportChanged and DeltaProperty use.
         */
        override fun set(value: Boolean?) {
            super.set(value ?: false)
            chartHelper.canScroll = value ?: false
            invalidateChart()
        }
    }

    /**
     * The listener is kept on the helper, like the viewport listener.
     */
    fun setOnScrollChangeListener(onScrollListener: ScrollListener) {
        chartHelper.scrollListener = onScrollListener
    }
}
