package com.telvivel.welvirix.app.hcappliancecontrol.viewmodels.appliancecontrol

import com.telvivel.welvirix.app.hcappliancecontrol.data.ApplianceControlModel

/**
 * Resolves the order of [ApplianceControlModel]s with list models first; the other types follow in a fixed order.
 */
class ListFirstModelOrderAlt : ModelSortOrder {

    /**
     * These ranks are identical to ListFirstModelOrder, so both sort the same way. Editing only
     * one makes them differ. The when has no else, so a new Type must be added.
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
