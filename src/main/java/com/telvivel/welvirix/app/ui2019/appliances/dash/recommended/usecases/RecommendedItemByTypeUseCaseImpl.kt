/*
 * Delegates the type lookup straight to RecommendedItemProvider.getRecommendedItem, adding no
 * caching or mapping, so every result or failure comes from the provider.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.recommended.usecases

import com.telvivel.welvirix.app.ui2019.appliances.dash.recommended.models.RecommendedItemType
import app.recommended.RecommendedItem
import app.recommended2.RecommendedItemProvider

class RecommendedItemByTypeUseCaseImpl(
    private val recommendedItemRepo: RecommendedItemProvider
) : RecommendedItemByTypeUseCase {
    override fun getRecommendedItemByType(type: RecommendedItemType): RecommendedItem {
        return recommendedItemRepo.getRecommendedItem(type)
    }
}
