package com.welvirix.app.widgets.controls

import android.content.Context
import com.telvivel.welvirix.app.ui2019.widgets.controlslider.SliderModel
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.shared.utilities.extensions.filterNotNull
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import kotlin.math.round

class McpWeightPoundsItem(context: Context, resourceHelper: ResourceHelper) : McpSliderItem<McpWeightPoundsDataSource>(context, resourceHelper) {
    init {
        index = 960
    }

    override fun initBindings() {
        val identifier = observeValue(McpDataSource::getIdentifier)
                .distinctUntilChanged()

        val title = observeValue(McpWeightPoundsDataSource::getTitle)
                .filterNotNull()
                .distinctUntilChanged()

        val minimum = observeNestedValue(McpWeightPoundsDataSource::getMinimum)
                .filterNotNull()
                .distinctUntilChanged()

        val maximum = observeNestedValue(McpWeightPoundsDataSource::getMaximum)
                .filterNotNull()
                .distinctUntilChanged()

        val stepSize = observeNestedValue(McpWeightPoundsDataSource::getStepSize)
                .filterNotNull()
                .distinctUntilChanged()

        val value = observeNestedValue(McpWeightPoundsDataSource::getValue)
                .filterNotNull()
                .distinctUntilChanged()

        val observable = Observable.combineLatest(
                identifier, title, minimum, maximum, stepSize, value
        ) { identifier, title, min, max, stepSize, value ->
            val possibleValues = mutableListOf<Double>()

            // Values are rounded to four decimal places so they can be matched exactly
            var step = min
            var stepIndex = 0
            // stepSize must be positive or this loop never ends. Each step is computed from min
            // and its index, so Double error does not build up over many steps.
            while (step <= max) {
                possibleValues.add(round(step * 10000.0) / 10000.0)
                stepIndex++
                step = min + stepIndex * stepSize
            }
            // This is rounded the same way as possibleValues, so indexOf can find an exact
            // match.
            val currentValue = round(value * 10000.0) / 10000.0

            // Slider positions are indices into possibleValues, so labels are keyed by index
            val formattedValues = buildLabels(possibleValues)
            val labels = HashMap<Double, String>()
            possibleValues.mapIndexed { index, possibleValue ->
                labels[index.toDouble()] = formattedValues[possibleValue].toString()
            }

            // The weight is passed as the Double from possibleValues, with no Int conversion.
            val changeValue: (Double) -> Unit = {
                if (it >= 0.0 && it <= possibleValues.size)
                    modelSubject.get()?.setValue(possibleValues[it.toInt()])
            }

            // Positions run from 0 to lastIndex in steps of 1. Weights are reached only through
            // possibleValues.
            SliderModel(
                    identifier, title, indexOfValue(currentValue, possibleValues),
                    0.0, possibleValues.lastIndex.toDouble(), 1.0,
                    true, labels, null, changeValue, false
            )
        }

        bindings.subscribeBindingOn(observable, { sliderview.bind(it) },
                Schedulers.computation(), AndroidSchedulers.mainThread())
    }
}
