/*
 * Builds the adjustment binding for an appliance id and item type, attaching label data for that
 * type from the provider.
 */
package com.telvivel.welvirix.app.ui2019.appliances.adjustment.usecases

import adjustment2.AdjustmentBinding
import com.telvivel.welvirix.app.ui2019.appliances.adjustment.models.AdjustableItemType

class GetAdjustmentBindingUCImpl(
        private val getRecommendedItemsAdjustmentBindingAdditionalDataUC: AdjustmentBindingProvider
) : GetAdjustmentBindingUC {

    /**
     * The exhaustive when stops compiling if an AdjustableItemType value lacks a branch here.
     */
    private suspend fun resolveBindingData(itemType: AdjustableItemType): Map<String, String> = when (itemType) {
        AdjustableItemType.RECOMMENDED -> getRecommendedItemsAdjustmentBindingAdditionalDataUC.getLabels()
    }

    override suspend fun execute(haId: String, type: AdjustableItemType): AdjustmentBinding =
            AdjustmentBinding(haId, type, resolveBindingData(type))
}
