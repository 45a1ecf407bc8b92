/*
 * Implements ItemEntryStore by passing every call to AdjustedItemEntrySource with the same
 * AdjustmentBinding; the only change it adds is turning null read results into empty lists.
 */
package app.adjustment.items

import adjustment2.AdjustedItemEntry
import adjustment2.AdjustmentBinding
import com.telvivel.welvirix.app.ui2019.appliances.adjustment.sources.AdjustedItemEntrySource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class DelegatingItemEntryStore(
    private val adjustedItemEntrySource: AdjustedItemEntrySource
) : ItemEntryStore {

    /**
     * orEmpty turns a null result from getAll into an empty list, so callers never receive null.
     */
    override suspend fun loadEntries(binding: AdjustmentBinding): List<AdjustedItemEntry> =
        adjustedItemEntrySource.getAll(binding).orEmpty()

    override suspend fun saveEntries(binding: AdjustmentBinding, entries: List<AdjustedItemEntry>) {
        adjustedItemEntrySource.saveAll(binding, entries)
    }

    /**
     * The null-to-empty mapping runs on each emission, so a null value from getAllFlow reaches
     * collectors as an empty list.
     */
    override fun observeEntries(binding: AdjustmentBinding): Flow<List<AdjustedItemEntry>> =
        adjustedItemEntrySource.getAllFlow(binding).map { it.orEmpty() }
}
