/*
 * Supplies the oven recommended items for an appliance by asking a per-type use case about the
 * oven assistant and doneness level only. It offers them either as a live stream or as a one-off
 * lookup.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.recommended.usecases

import com.telvivel.welvirix.app.ui2019.appliances.dash.recommended.models.RecommendedItemType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import app.recommended.RecommendedItem

class GetAllAvailableOvenRecommendedItemsUCImpl(
    private val getAvailableOvenRecommendedItemUC: RecommendedItemUseCase
) : RecommendedAssistantsSource {

    private val recommendedItemTypes = listOf(
        RecommendedItemType.OVEN_ASSISTANT,
        RecommendedItemType.DONENESS_LEVEL
    )

    override fun observeRecommendedAssistants(haId: String): Flow<List<RecommendedItem>> {
        // combine waits until every per-type flow has emitted once, then emits the full list in
        // type order whenever any of them changes. distinctUntilChanged drops a list equal to the
        // previous one.
        return combine(recommendedItemTypes.map {
            getAvailableOvenRecommendedItemUC.observeRecommendedItem(haId, it)
        }) {
            it.toList()
        }.distinctUntilChanged()
    }

    override suspend fun getRecommendedAssistants(haId: String): List<RecommendedItem> {
        // Types whose lookup returns null are left out, so the result holds zero, one or two
        // items.
        return recommendedItemTypes.mapNotNull { type ->
            getAvailableOvenRecommendedItemUC.getRecommendedItem(haId, type)
        }
    }
}
