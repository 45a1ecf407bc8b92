/*
 * Checks and normalizes adjusted item entries on the injected dispatcher, then saves them to the
 * store under a binding built for the appliance id and item type. If no entry is visible the list
 * is only logged and dropped, and out-of-sequence indexes are renumbered.
 */
package com.telvivel.welvirix.app.ui2019.appliances.adjustment.usecases

import adjustment2.AdjustedItemEntry
import app.adjustment.items.ItemEntryStore
import app.logging2.loggerOf
import com.telvivel.welvirix.app.ui2019.appliances.adjustment.models.AdjustableItemType
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AdjustItemsUCImpl(
        private val adjustedItemEntryRepo: ItemEntryStore,
        private val getAdjustmentBindingUC: GetAdjustmentBindingUC,
        private val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default
) : AdjustItemsUC {
    override suspend fun saveEntries(haId: String, type: AdjustableItemType,
                                 entries: List<AdjustedItemEntry>) = withContext(defaultDispatcher) {
        // An empty list also returns here, so nothing is saved.
        if (entries.none { it.isVisible }) {
            loggerOf(this).warn("All adjustable items are marked as 'hidden', at least one should be visible: $entries")
            return@withContext
        }
        var sortedEntries = entries.sortedBy { it.index }
        // Indexes 2, 5, 7 become 0, 1, 2; duplicates keep input order, since sortedBy is stable.
        if (!hasSequentialIndexes(entries)) {
            loggerOf(this).warn("Adjusted items' entries' indexes are not correct (they must start from 0 and be incremented " +
                    "by 1): $entries")
            sortedEntries = sortedEntries.mapIndexed { index, adjustedItemEntry ->
                adjustedItemEntry.copy(index = index)
            }
        }
        adjustedItemEntryRepo.saveEntries(
                getAdjustmentBindingUC.execute(haId, type),
                sortedEntries
        )
    }

    /**
     * True only when every entry's index equals its position in the list as given; an empty list
     * passes.
     */
    private fun hasSequentialIndexes(entries: List<AdjustedItemEntry>): Boolean = entries.indices.all { index ->
        entries.getOrNull(index)?.index == index
    }
}
