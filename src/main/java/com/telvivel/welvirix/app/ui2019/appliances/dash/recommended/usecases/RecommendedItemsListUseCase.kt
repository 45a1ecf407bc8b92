/*
 * Declares suspending and Flow reads of the recommended item list for one appliance id.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.recommended.usecases

import kotlinx.coroutines.flow.Flow
import app.recommended.RecommendedItem

interface RecommendedItemsListUseCase {
    suspend fun getRecommendedItemsList(haId: String): List<RecommendedItem>

    fun observeRecommendedItemsList(haId: String): Flow<List<RecommendedItem>>
}
