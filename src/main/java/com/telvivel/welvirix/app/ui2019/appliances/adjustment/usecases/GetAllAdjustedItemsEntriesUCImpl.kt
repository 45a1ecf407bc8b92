/*
 * Resolves an adjustment binding for the appliance id and item type, then loads or observes that
 * binding's stored entries ordered by ascending index. Both paths share the same sorting helper,
 * and the observed stream drops emissions equal to the previous sorted list.
 */
package com.telvivel.welvirix.app.ui2019.appliances.adjustment.usecases

import adjustment2.AdjustedItemEntry
import app.adjustment.items.ItemEntryStore
import com.telvivel.welvirix.app.ui2019.appliances.adjustment.models.AdjustableItemType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

internal class GetAllAdjustedItemsEntriesUCImpl(
    private val adjustedItemEntryRepo: ItemEntryStore,
    private val getAdjustmentBindingUC: GetAdjustmentBindingUC
) : GetAllAdjustedItemsEntriesUC {

    override suspend fun loadEntries(haId: String, type: AdjustableItemType): List<AdjustedItemEntry> =
        adjustedItemEntryRepo
            .loadEntries(getAdjustmentBindingUC.execute(haId, type))
            .sortEntries()

    /**
     * The binding lookup runs inside the flow builder, so it repeats on each collection rather
     * than when this is called; a null list from the store passes through as null.
     */
    override fun observeEntries(haId: String, type: AdjustableItemType): Flow<List<AdjustedItemEntry>?> = flow {
        val binding = getAdjustmentBindingUC.execute(haId, type)
        emitAll(
            adjustedItemEntryRepo
                .observeEntries(binding)
                .map { entries -> entries?.sortEntries() }
                .distinctUntilChanged()
        )
    }

    /**
     * sortedWith is stable, so equal indices keep store order: indices 3, 1, 3 become 1, 3, 3.
     */
    private fun List<AdjustedItemEntry>.sortEntries() = this.sortedWith(EntryComparator())

    private class EntryComparator : Comparator<AdjustedItemEntry> {
        override fun compare(o1: AdjustedItemEntry, o2: AdjustedItemEntry) =
            compareValues(o1.index, o2.index)
    }
}
