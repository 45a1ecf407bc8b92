package com.telvivel.welvirix.app.hcappliancecontrol.viewmodels.appliancecontrol

import com.telvivel.welvirix.app.hcappliancecontrol.data.ApplianceControlModel

/**
 * Resolves the order of [ApplianceControlModel]s with list models first; the other types follow in a fixed order.
 */
class ListFirstModelOrder : ModelSortOrder {

    /**
     * LIST_MODEL ranks 0, BOOLEAN_MODEL 500 and RGB_MODEL 800. The when has no else, so any new
     * Type must be ranked here before this compiles.
     */
    override fun sortIndex(model: ApplianceControlModel<*>): Int = when (model.type) {
        ApplianceControlModel.Type.LIST_MODEL -> 0
        ApplianceControlModel.Type.STRING_MODEL -> 100
        ApplianceControlModel.Type.TEMPERATURE_MODEL -> 200
        ApplianceControlModel.Type.PERCENTAGE_MODEL -> 300
        ApplianceControlModel.Type.ENUM_MODEL -> 400
        ApplianceControlModel.Type.BOOLEAN_MODEL -> 500
        ApplianceControlModel.Type.COMMAND -> 600
        ApplianceControlModel.Type.COLOR_MODEL -> 700
        ApplianceControlModel.Type.RGB_MODEL -> 800
    }
}
