/*
 * Supplies recommended items for an appliance, either as a live Flow or as a one-shot suspend
 * lookup.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.recommended.usecases

import kotlinx.coroutines.flow.Flow
import app.recommended.RecommendedItem

interface RecommendedAssistantsSource {
    fun observeRecommendedAssistants(haId: String): Flow<List<RecommendedItem>>
    suspend fun getRecommendedAssistants(haId: String): List<RecommendedItem>
}
