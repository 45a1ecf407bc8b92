/*
 * Reads adjusted item entries for a haId and type, either once as a list or as a flow whose lists
 * may be null.
 */
package com.telvivel.welvirix.app.ui2019.appliances.adjustment.usecases

import adjustment2.AdjustedItemEntry
import com.telvivel.welvirix.app.ui2019.appliances.adjustment.models.AdjustableItemType
import kotlinx.coroutines.flow.Flow

interface GetAllAdjustedItemsEntriesUC {
    suspend fun loadEntries(haId: String, type: AdjustableItemType): List<AdjustedItemEntry>

    fun observeEntries(haId: String, type: AdjustableItemType): Flow<List<AdjustedItemEntry>?>
}
