/*
 * Ranks control models by type, so boolean models come first and RGB models come last.
 */
package com.telvivel.welvirix.app.hcappliancecontrol.viewmodels.appliancecontrol

import com.telvivel.welvirix.app.hcappliancecontrol.data.ApplianceControlModel

class BooleanFirstModelOrder : ModelSortOrder {

    /**
     * Indices step by 100, so a color model (100) ranks before a percentage model (200). The when
     * has no else branch and must cover every Type, so adding a type needs a new branch here.
     */
    override fun sortIndex(model: ApplianceControlModel<*>): Int = when (model.type) {
        ApplianceControlModel.Type.BOOLEAN_MODEL -> 0
        ApplianceControlModel.Type.COLOR_MODEL -> 100
        ApplianceControlModel.Type.PERCENTAGE_MODEL -> 200
        ApplianceControlModel.Type.ENUM_MODEL -> 300
        ApplianceControlModel.Type.LIST_MODEL -> 400
        ApplianceControlModel.Type.STRING_MODEL -> 500
        ApplianceControlModel.Type.TEMPERATURE_MODEL -> 600
        ApplianceControlModel.Type.COMMAND -> 700
        ApplianceControlModel.Type.RGB_MODEL -> 800
    }
}
