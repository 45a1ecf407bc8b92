/*
 * Gives every model type a fixed sort index, so a ModelSortOrder consumer can group controls by
 * type.
 */
package com.telvivel.welvirix.app.hcappliancecontrol.viewmodels.appliancecontrol.prf

import com.telvivel.welvirix.app.hcappliancecontrol.data.ApplianceControlModel
import com.telvivel.welvirix.app.hcappliancecontrol.viewmodels.appliancecontrol.ModelSortOrder

/**
 * [ModelSortOrder] which defines the order of models by their [ApplianceControlModel.Type]
 */
internal class ModelTypeOrder : ModelSortOrder {
    /**
     * The indices rise in steps of 100, from 0 for boolean models to 800 for RGB models. The when
     * has no else branch, so a new Type without a branch here stops compilation.
     */
    override fun sortIndex(model: ApplianceControlModel<*>) = when (model.type) {
        ApplianceControlModel.Type.BOOLEAN_MODEL -> 0
        ApplianceControlModel.Type.LIST_MODEL -> 100
        ApplianceControlModel.Type.STRING_MODEL -> 200
        ApplianceControlModel.Type.TEMPERATURE_MODEL -> 300
        ApplianceControlModel.Type.PERCENTAGE_MODEL -> 400
        ApplianceControlModel.Type.ENUM_MODEL -> 500
        ApplianceControlModel.Type.COMMAND -> 600
        ApplianceControlModel.Type.COLOR_MODEL -> 700
        ApplianceControlModel.Type.RGB_MODEL -> 800
    }
}
