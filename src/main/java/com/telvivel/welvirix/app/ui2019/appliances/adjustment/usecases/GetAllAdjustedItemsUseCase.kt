/*
 * Exposes adjusted items for a haId and type, once as a list or as a flow of updated lists, typed
 * by the caller's T.
 */
package com.telvivel.welvirix.app.ui2019.appliances.adjustment.usecases

import adjustment2.AdjustedItem
import adjustment2.Identifiable
import com.telvivel.welvirix.app.ui2019.appliances.adjustment.models.AdjustableItemType
import kotlinx.coroutines.flow.Flow

interface GetAllAdjustedItemsUseCase {
    suspend fun <T : Identifiable> execute(haId: String, type: AdjustableItemType): List<AdjustedItem<T>>

    fun <T : Identifiable> executeFlow(haId: String, type: AdjustableItemType): Flow<List<AdjustedItem<T>>>
}
