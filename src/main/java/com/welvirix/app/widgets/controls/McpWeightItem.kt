/*
 * Binds an integer data source to a slider. The identifier, title, bounds, step and value streams
 * are combined into a SliderModel whose positions are indices into the list of allowed values, not
 * the values themselves. Moving the slider writes the value at that index back to the data source.
 */
package com.welvirix.app.widgets.controls

import android.content.Context
import com.telvivel.welvirix.app.ui2019.widgets.controlslider.SliderModel
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.shared.utilities.extensions.filterNotNull
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class McpWeightItem(context: Context, resourceHelper: ResourceHelper) : McpSliderItem<McpWeightDataSource>(context, resourceHelper) {
    init {
        index = 960
    }

    override fun initBindings() {
        val identifier = observeValue(McpDataSource::getIdentifier)
                .distinctUntilChanged()

        val title = observeValue(McpWeightDataSource::getTitle)
                .filterNotNull()
                .distinctUntilChanged()

        val minimum = observeNestedValue(McpWeightDataSource::getMinimum)
                .filterNotNull()
                .distinctUntilChanged()

        val maximum = observeNestedValue(McpWeightDataSource::getMaximum)
                .filterNotNull()
                .distinctUntilChanged()

        val stepSize = observeNestedValue(McpWeightDataSource::getStepSize)
                .filterNotNull()
                .distinctUntilChanged()

        val value = observeNestedValue(McpWeightDataSource::getValue)
                .filterNotNull()
                .distinctUntilChanged()

        // combineLatest emits only after all six streams have emitted, so a null in any filtered
        // stream holds back the first model.
        val observable = Observable.combineLatest(
                identifier, title, minimum, maximum, stepSize, value
        ) { identifier, title, min, max, stepSize, value ->
            val possibleValues = mutableListOf<Double>()

            // Includes min and includes max only when it falls on a step, e.g. 40..50 step 5 gives
            // 40, 45, 50. A step of zero or less makes the Kotlin step call throw.
            for (step in min..max step stepSize) {
                possibleValues.add(step.toDouble())
            }

            // Slider positions are indices into possibleValues, so labels are keyed by index
            val formattedValues = buildLabels(possibleValues)
            val labels = HashMap<Double, String>()
            possibleValues.mapIndexed { index, possibleValue ->
                labels[index.toDouble()] = formattedValues[possibleValue].toString()
            }

            // Turns a slider position back into a value by index, e.g. position 1.0 over [40, 45,
            // 50] sets 45.
            val changeValue: (Double) -> Unit = {
                if (it >= 0 && it <= possibleValues.size)
                    modelSubject.get()?.setValue(possibleValues[it.toInt()].toInt())
            }

            // A value that is not on a step shows at position 0, the minimum.
            val currentValue = indexOfValue(value.toDouble(), possibleValues)

            // The slider runs from 0 to lastIndex in steps of 1, so [40, 45, 50] gives a range of
            // 0 to 2.
            SliderModel(
                    identifier, title, currentValue,
                    0.0, possibleValues.lastIndex.toDouble(), 1.0,
                    true, labels, null, changeValue, false
            )
        }

        // Builds models on the computation scheduler and binds them to sliderview on the Android
        // main thread.
        bindings.subscribeBindingOn(observable, { sliderview.bind(it) },
                Schedulers.computation(), AndroidSchedulers.mainThread())
    }
}
