/*
 * Declares a one-shot suspending read or a Flow of recommended items, keyed by haId.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.recommended.usecases

import kotlinx.coroutines.flow.Flow
import app.recommended.RecommendedItem

interface RecommendedItemsUseCase {
    suspend fun getRecommendedItems(haId: String): List<RecommendedItem>

    fun observeRecommendedItems(haId: String): Flow<List<RecommendedItem>>
}
