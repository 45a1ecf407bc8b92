/*
 * Base for picker widgets whose secondary view is a slider. It creates the SliderView and only
 * then calls initBindings, so subclasses can bind data to an already assigned view. Subclasses use
 * the helpers to label allowed values and to map a value to its slider position.
 */
package com.welvirix.app.widgets.controls

import android.content.Context
import android.view.View
import com.telvivel.welvirix.app.ui2019.widgets.controlslider.SliderView
import com.telvivel.welvirix.app.utils.ResourceHelper

abstract class McpSliderItem<T : NumericDataSource<*>>(context: Context?, resourceHelper: ResourceHelper?)
    : McpPickerWidget<T>(context, resourceHelper) {

    protected lateinit var sliderview: SliderView

    /**
     * Labels use the unit part of each formatted value. The map is empty when modelSubject holds
     * no data source.
     */
    protected fun buildLabels(possibleValues: List<Double>): HashMap<Double, String> {
        return modelSubject.get()?.let { unitFormatter ->
            HashMap<Double, String>().apply {
                possibleValues.forEach {
                    this[it] = unitFormatter.formatWithUnit(it, false).unit.toString()
                }
            }
        } ?: HashMap()
    }

    /**
     * For [40, 45, 50], 45 gives 1.0; 42 is not found and falls back to 0.0, the first position.
     */
    protected fun indexOfValue(currentValue: Double, possibleValues: List<Double>): Double {
        val index = possibleValues.indexOf(currentValue)

        return if (index == -1) 0.0
        else index.toDouble()
    }

    override fun createSecondaryView2(): View {
        sliderview = SliderView(context, null)

        initBindings()

        return sliderview
    }

    abstract protected fun initBindings()
}
