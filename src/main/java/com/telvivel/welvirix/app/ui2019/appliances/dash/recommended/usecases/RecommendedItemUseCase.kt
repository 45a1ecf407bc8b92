/*
 * Declares per-appliance, per-type access to one recommended item: a suspending read that may
 * yield null, and a Flow whose emissions are non-null.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.recommended.usecases

import com.telvivel.welvirix.app.ui2019.appliances.dash.recommended.models.RecommendedItemType
import kotlinx.coroutines.flow.Flow
import app.recommended.RecommendedItem

interface RecommendedItemUseCase {
    suspend fun getRecommendedItem(haId: String, type: RecommendedItemType): RecommendedItem?

    fun observeRecommendedItem(haId: String, type: RecommendedItemType): Flow<RecommendedItem>
}
