/*
 * Declares a suspending call returning the adjustment binding for a given haId and adjustable item
 * type.
 */
package com.telvivel.welvirix.app.ui2019.appliances.adjustment.usecases

import adjustment2.AdjustmentBinding
import com.telvivel.welvirix.app.ui2019.appliances.adjustment.models.AdjustableItemType

interface GetAdjustmentBindingUC {
    suspend fun execute(haId: String, type: AdjustableItemType): AdjustmentBinding
}
