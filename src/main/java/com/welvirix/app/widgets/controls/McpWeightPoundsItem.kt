package com.welvirix.app.widgets.controls

import android.content.Context
import com.telvivel.welvirix.app.ui2019.widgets.controlslider.SliderModel
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.shared.utilities.extensions.filterNotNull
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import kotlin.math.floor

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

            // Values are truncated to four decimal places so they can be matched exactly
            var step = min
            // stepSize must be positive or this loop never ends. Repeated Double addition drifts,
            // e.g. 0.1 added three times gives 0.30000000000000004, which truncates to 0.3.
            while (step <= max) {
                possibleValues.add(floor(step * 10000.0) / 10000.0)
                step += stepSize
            }
            // This is truncated the same way as possibleValues, so indexOf can find an exact
            // match.
            val currentValue = floor(value * 10000.0) / 10000.0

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
