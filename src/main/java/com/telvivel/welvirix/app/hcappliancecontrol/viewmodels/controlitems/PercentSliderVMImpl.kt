/*
 * Turns the possible numeric values into slider labels shown as whole-number percentages. It keeps
 * the double slider behaviour it inherits and changes only how the labels are built.
 */
package com.telvivel.welvirix.app.hcappliancecontrol.viewmodels.controlitems

import com.telvivel.welvirix.app.hcappliancecontrol.data.ApplianceControlModel
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.GetFeatureKeyTitleUC

class PercentSliderVMImpl(
    controlModel: ApplianceControlModel<*>,
    getFeatureKeyTitleUC: GetFeatureKeyTitleUC,
) : DoubleSliderVMImpl(controlModel, getFeatureKeyTitleUC), DoubleSliderVM {

    /**
     * Keys are slider positions, not values, and each value is truncated toward zero before the
     * percent sign: [0.0, 49.9, 100.0] gives {0.0: "0%", 1.0: "49%", 2.0: "100%"}, and an empty
     * list gives an empty map.
     */
    override fun buildValueLabels(possibleValues: List<Double>): HashMap<Double, String> {
        val labelMap = HashMap<Double, String>()
        possibleValues.forEachIndexed { index, value ->
            labelMap[index.toDouble()] = "${value.toInt()}%"
        }
        return labelMap
    }
}
