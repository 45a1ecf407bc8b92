/*
 * Declares load, save and observe operations on AdjustedItemEntry lists, each keyed by an
 * AdjustmentBinding. Only observeEntries is not suspending, and it returns a Flow.
 */
package app.adjustment.items

import adjustment2.AdjustedItemEntry
import adjustment2.AdjustmentBinding
import kotlinx.coroutines.flow.Flow

interface ItemEntryStore {

    suspend fun loadEntries(binding: AdjustmentBinding): List<AdjustedItemEntry>
    suspend fun saveEntries(binding: AdjustmentBinding, entries: List<AdjustedItemEntry>)
    fun observeEntries(binding: AdjustmentBinding): Flow<List<AdjustedItemEntry>>
}
