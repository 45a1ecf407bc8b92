/*
 * Builds the ordered list of adjusted items for a haId and type by pairing stored entries with the
 * current adjustable items. The one-shot path loads entries and adjustables concurrently on the
 * injected dispatcher, while the flow path re-merges whenever either source emits. Both feed
 * mergeEntries, which keeps matching entries in stored order and drops entries with no matching
 * adjustable. It then appends the remaining adjustables as new entries flagged true.
 */
package com.telvivel.welvirix.app.ui2019.appliances.adjustment.usecases

import adjustment2.AdjustedItem
import adjustment2.AdjustedItemEntry
import adjustment2.Identifiable
import com.telvivel.welvirix.app.ui2019.appliances.adjustment.models.AdjustableItemType
import com.telvivel.welvirix.app.ui2019.appliances.dash.recommended.usecases.RecommendedItemsListUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext

class GetAllAdjustedItemsUCImpl(
    private val entriesUC: GetAllAdjustedItemsEntriesUC,
    private val recommendedUC: RecommendedItemsListUseCase,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default,
) : GetAllAdjustedItemsUseCase {

    private fun <T : Identifiable> mergeEntries(
        entries: List<AdjustedItemEntry>?,
        adjustables: List<T>
    ): List<AdjustedItem<T>> {
        // With no stored entries, whether null or empty, each adjustable gets its list position as
        // index and the flag true, so [a, b] yields indexes 0 and 1.
        if (entries.isNullOrEmpty()) {
            return adjustables.mapIndexed { index, adj ->
                AdjustedItem(
                    entry = AdjustedItemEntry(index, adj.id, true),
                    adjustable = adj,
                )
            }
        }

        val list = mutableListOf<AdjustedItem<T>>()
        // For each entry, only the first adjustable with the same id is paired.
        entries.forEach { entry ->
            adjustables.firstOrNull { it.id == entry.id }?.let {
                list.add(
                    AdjustedItem(
                        entry = entry,
                        adjustable = it,
                    )
                )
            }
        }

        // New indexes continue after the largest kept index rather than the list size: kept
        // indexes 0 and 5 make the next one 6, and no matches start it at 0.
        var nextFreeIndex = (list.maxOfOrNull { it.entry.index } ?: -1) + 1
        val ids = list.map { it.entry.id }
        // Adjustables absent from the kept entries are appended in their original order with
        // consecutive indexes.
        adjustables.filter { !ids.contains(it.id) }.forEach { item ->
            list.add(
                AdjustedItem(
                    entry = createEntry(nextFreeIndex++, item),
                    adjustable = item,
                )
            )
        }
        return list
    }

    private fun createEntry(index: Int, item: Identifiable) = AdjustedItemEntry(index, item.id, true)

    @Suppress("UNCHECKED_CAST")
    private suspend fun <T : Identifiable> getAdjustables(
        haId: String,
        type: AdjustableItemType
    ): List<T> {
        // The cast is unchecked, so the caller's T must match the list's element type or a
        // mismatch surfaces only when elements are used.
        return when (type) {
            AdjustableItemType.RECOMMENDED -> recommendedUC.getRecommendedItemsList(haId)
        } as List<T>
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T : Identifiable> observeAdjustables(
        haId: String,
        type: AdjustableItemType
    ): Flow<List<T>> {
        return when (type) {
            AdjustableItemType.RECOMMENDED -> recommendedUC.observeRecommendedItemsList(haId)
        } as Flow<List<T>>
    }

    override suspend fun <T : Identifiable> execute(
        haId: String,
        type: AdjustableItemType
    ): List<AdjustedItem<T>> {
        // Both loads start before either is awaited, so they run concurrently, and a failure in
        // one cancels the other and rethrows.
        return withContext(dispatcher) {
            val asyncEntries = async { entriesUC.loadEntries(haId, type) }
            val asyncAdjustables = async { getAdjustables<T>(haId, type) }
            val entries = asyncEntries.await()
            val adjustables = asyncAdjustables.await()
            mergeEntries(entries, adjustables)
        }
    }

    override fun <T : Identifiable> executeFlow(
        haId: String,
        type: AdjustableItemType
    ): Flow<List<AdjustedItem<T>>> {
        // combine waits for one emission from each flow, then re-merges on every later emission of
        // either; equal consecutive results are suppressed, and upstream work runs on the
        // dispatcher.
        return combine(entriesUC.observeEntries(haId, type), observeAdjustables<T>(haId, type)) { entries, adjustables ->
            mergeEntries(entries, adjustables)
        }.distinctUntilChanged().flowOn(dispatcher)
    }
}
