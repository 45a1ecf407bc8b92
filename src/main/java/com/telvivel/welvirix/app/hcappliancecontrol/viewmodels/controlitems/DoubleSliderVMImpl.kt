package com.telvivel.welvirix.app.hcappliancecontrol.viewmodels.controlitems

import com.telvivel.welvirix.app.hcappliancecontrol.data.ApplianceControlModel
import com.telvivel.welvirix.app.hcappliancecontrol.data.DoubleModel
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.GetFeatureKeyTitleUC
import com.telvivel.welvirix.app.ui2019.widgets.controlslider.SliderModel
import org.koin.core.component.KoinComponent
import rx.Observable

/**
 *  Slider view model built from a {@see DoubleModel}: the slider steps over the indices of the possible values.
 *
 */
open class DoubleSliderVMImpl(private val controlModel: ApplianceControlModel<*>, getFeatureKeyTitleUC: GetFeatureKeyTitleUC) :
    ApplianceControlItemVMImpl<SliderModel>(controlModel, getFeatureKeyTitleUC), ValueSliderVM, KoinComponent {

    /**
     * Gives the slider position for the current value, compared by equality against the possible
     * values. A null value or one not in the list falls back to index 0.0, so the thumb then sits
     * at the first step.
     */
    private fun indexOfValue(currentValue: Double?, possibleValues: List<Double>): Double {
        return possibleValues.indexOf(currentValue).let { if (it == -1) 0.0 else it.toDouble() }
    }

    /**
     * A single value is duplicated, so the slider always gets at least two values.
     *
     */
    private fun List<Double>.expandSingleValue(): List<Double> = if (size == 1) listOf(this[0], this[0]) else this

    /**
     * Emits null instead of a slider when the control's model is not a DoubleModel.
     */
    override fun buildModel(): Observable<SliderModel?> {
        return (controlModel.model as? DoubleModel)?.run {

            //normalize and index values
            Observable.combineLatest(
                currentValue,
                possibleValues,
                writeable,
                observeFeatureTitle(haId, fmfKey)
            ) { currentValue: Double?, possibleValues: List<Double>?, writeable: Boolean, title: String ->
                // No slider without possible values
                when {
                    // Null or empty possible values emit a null model rather than a slider with no
                    // steps.
                    possibleValues.isNullOrEmpty() -> null
                    else -> {
                        // A single value such as [5.0] becomes [5.0, 5.0], so stepTo is 1.0 and
                        // never equals stepFrom. Both steps then select and label the same value.
                        with(possibleValues.expandSingleValue()) {
                            // The slider reports an index, not a value. Indices outside 0..size-1
                            // are ignored, and toInt truncates, so 1.7 selects the value at index
                            // 1.
                            val changeValue: (Double) -> Unit = { value: Double ->
                                if (value in 0.0..(size - 1.0)) {
                                    controlModel.onSelect(get(value.toInt()))
                                }
                            }

                            SliderModel(
                                id = controlModel.info.combinedKey,
                                title = title,
                                currentValue = indexOfValue(currentValue, this),
                                min = 0.0,
                                max = (size - 1).toDouble(),
                                stepSize = 1.0,
                                writable = writeable,
                                formattedValues = buildValueLabels(this),
                                icons = null,
                                changeValue = changeValue,
                                headerVisible = isVisible()
                            )
                        }
                    }
                }
            }
        } ?: Observable.just(null)
    }

    /**
     * The method converts a list of values like [1.5, 2.5, ...]
     * into hash map like {0.0="1.5", 1.0="2.5", ...}.
     * This map is used for displaying slider value labels accordingly to maps keys
     *
     */
    protected open fun buildValueLabels(possibleValues: List<Double>): HashMap<Double, String> =
        hashMapOf<Double, String>().apply {
            possibleValues.forEachIndexed { index, value ->
                this[index.toDouble()] = value.toString()
            }
        }
}
