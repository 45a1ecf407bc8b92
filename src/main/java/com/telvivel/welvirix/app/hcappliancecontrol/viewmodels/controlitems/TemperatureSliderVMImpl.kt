/*
 * Presents a temperature control as a slider whose positions are indices into the control's
 * possible values, not the temperatures themselves. buildModel combines the current value,
 * possible values, writability and title. For each non-empty set of values it maps the current
 * temperature to a position and builds one formatted label per position. It also supplies a change
 * action that maps a position back to a temperature for controlModel.onSelect. A single possible
 * value is doubled so the slider has two positions, and non-temperature models produce a single
 * null.
 */
package com.telvivel.welvirix.app.hcappliancecontrol.viewmodels.controlitems

import com.telvivel.welvirix.app.hcappliancecontrol.data.ApplianceControlModel
import com.telvivel.welvirix.app.hcappliancecontrol.data.TemperatureModel
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.GetFeatureKeyTitleUC
import com.telvivel.welvirix.app.homeappliance.usecases.TemperatureFormatter
import com.telvivel.welvirix.app.services.units.Units
import com.telvivel.welvirix.app.ui2019.widgets.controlslider.SliderModel
import rx.Observable

class TemperatureSliderVMImpl(
    private val controlModel: ApplianceControlModel<*>,
    getFeatureKeyTitleUC: GetFeatureKeyTitleUC,
    private val formatTemperatureUC: TemperatureFormatter,
) : ApplianceControlItemVMImpl<SliderModel?>(controlModel, getFeatureKeyTitleUC), TemperatureSliderVM {

    // Keys are slider positions, i.e. indices into possibleValues.
    private fun buildLabelMap(
        haId: String,
        possibleValues: List<Double>,
        unit: Units.TemperatureUnit,
    ): HashMap<Double, String> {
        val labelMap = HashMap<Double, String>()
        possibleValues.forEachIndexed { index, value ->
            labelMap[index.toDouble()] =
                formatTemperatureUC.formatTemperature(haId, value, unit) ?: ""
        }
        return labelMap
    }

    // Falls back to the first position when the current value is not among the possible values.
    private fun indexOfValue(currentValue: Double?, possibleValues: List<Double>): Double =
        possibleValues.indexOf(currentValue).let {
            // indexOf compares with equals, so a null current value and a temperature not exactly
            // in the list both land on position 0.0.
            if (it == -1) 0.0 else it.toDouble()
        }

    // A single value is duplicated so that the slider gets two positions.
    private fun expandSingleValue(possibleValues: List<Double>): List<Double> =
        if (possibleValues.size == 1) listOf(possibleValues[0], possibleValues[0])
        else possibleValues

    override fun buildModel(): Observable<SliderModel?> {
        val model = controlModel.model
        return if (model is TemperatureModel) {
            // This emits once all four sources have emitted, then again on any change. A null or
            // empty possibleValues produces null instead of a slider.
            Observable.combineLatest(
                model.currentValue,
                model.possibleValues,
                model.writeable,
                super.observeFeatureTitle(model.haId, model.fmfKey),
            ) { currentValue, possibleValues, writeable, title ->
                if (possibleValues.isNullOrEmpty()) null else {
                    // Duplicating a lone value keeps max above min: [50.0] becomes [50.0, 50.0]
                    // with max 1.0, where otherwise min and max would both be 0.0.
                    val expandedValues = expandSingleValue(possibleValues)
                    // This is the last valid position: [180.0, 200.0, 220.0] gives valueMax 2.0.
                    val valueMax = expandedValues.size - 1.0
                    val onValueChanged: (Double) -> Unit = { position ->
                        if (position in 0.0..valueMax) {
                            controlModel.onSelect(expandedValues[position.toInt()])
                        }
                    }

                    // Min 0, step 1 and max valueMax give one slider stop per entry of
                    // expandedValues, matching the label map keys. headerVisible samples
                    // isVisible() each time a model is built.
                    SliderModel(
                        id = controlModel.info.combinedKey,
                        title = title,
                        currentValue = indexOfValue(currentValue, expandedValues),
                        min = 0.0,
                        max = valueMax,
                        stepSize = 1.0,
                        writable = writeable,
                        formattedValues = buildLabelMap(
                            model.haId,
                            expandedValues,
                            model.unit
                        ),
                        icons = null,
                        changeValue = onValueChanged,
                        headerVisible = isVisible(),
                    )
                }
            }
        } else {
            // Non-temperature models emit one null and complete.
            Observable.just(null)
        }
    }
}
