/*
 * Tests GetAllAdjustedItemsUCImpl by giving it fake saved entries and fake offered recommended
 * tiles, then checking the ids and entries it returns. It is checked both through the suspending
 * execute and the first value of executeFlow. The two fakes hold fixed lists, so each test's
 * result depends only on the lists passed in.
 */
package com.telvivel.welvirix.app.ui2019.appliances.adjustment.usecases

import adjustment2.AdjustedItem
import adjustment2.AdjustedItemEntry
import app.recommended.RecommendedItem
import com.telvivel.welvirix.app.ui2019.appliances.adjustment.models.AdjustableItemType
import com.telvivel.welvirix.app.ui2019.appliances.dash.recommended.models.RecommendedItemType
import com.telvivel.welvirix.app.ui2019.appliances.dash.recommended.usecases.RecommendedItemsListUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The order of the dashboard's recommended tiles as the user adjusted it (job 13): the saved order
 * is kept, saved entries whose tile is no longer offered are dropped, and tiles offered anew are
 * appended, visible, after the highest saved index.
 */
class GetAllAdjustedItemsUCImplTest {

    /**
     * Only the type matters here; the three numbers are zero because the assertions read only each
     * result's id and entry.
     */
    private fun item(type: RecommendedItemType) = RecommendedItem(type, 0, 0, 0)

    /**
     * A null list means nothing was saved: loadEntries turns it into an empty list, while
     * observeEntries emits the null itself.
     */
    private class FakeEntries(private val entries: List<AdjustedItemEntry>?) : GetAllAdjustedItemsEntriesUC {
        override suspend fun loadEntries(haId: String, type: AdjustableItemType): List<AdjustedItemEntry> =
            entries.orEmpty()

        override fun observeEntries(haId: String, type: AdjustableItemType): Flow<List<AdjustedItemEntry>?> =
            flowOf(entries)
    }

    /**
     * Returns the same fixed list from the suspending call and from the flow.
     */
    private class FakeRecommended(private val items: List<RecommendedItem>) : RecommendedItemsListUseCase {
        override suspend fun getRecommendedItemsList(haId: String): List<RecommendedItem> = items

        override fun observeRecommendedItemsList(haId: String): Flow<List<RecommendedItem>> = flowOf(items)
    }

    /**
     * The offered order is oven assistant, doneness level, milk, which is the order used when
     * nothing is saved.
     */
    private val offered = listOf(
        item(RecommendedItemType.OVEN_ASSISTANT),
        item(RecommendedItemType.DONENESS_LEVEL),
        item(RecommendedItemType.NEVER_RUN_OUT_MILK),
    )

    @Test
    fun savedOrderIsKeptAndNewTilesAreAppended() = runBlocking {
        // Saved indexes are 0, 1, 2, with doneness level hidden and the egg tile no longer
        // offered.
        val saved = listOf(
            AdjustedItemEntry(0, "doneness-level", false),
            AdjustedItemEntry(1, "never-run-out-egg", true), // no longer offered
            AdjustedItemEntry(2, "oven-assistant", true),
        )
        // Dispatchers.Unconfined runs the use case's work on the runBlocking thread.
        val useCase = GetAllAdjustedItemsUCImpl(FakeEntries(saved), FakeRecommended(offered), Dispatchers.Unconfined)

        val result: List<AdjustedItem<RecommendedItem>> = useCase.execute("ha-1", AdjustableItemType.RECOMMENDED)

        // Milk is offered but not saved, so it is appended after the saved tiles, and the egg
        // entry is dropped.
        assertEquals(listOf("doneness-level", "oven-assistant", "never-run-out-milk"), result.map { it.adjustable.id })
        // The kept entries keep their saved index and visibility, so index 1 is left as a gap.
        // Milk gets index 3, the highest saved index 2 plus 1, and is visible.
        assertEquals(
            listOf(
                AdjustedItemEntry(0, "doneness-level", false),
                AdjustedItemEntry(2, "oven-assistant", true),
                AdjustedItemEntry(3, "never-run-out-milk", true),
            ),
            result.map { it.entry }
        )
    }

    @Test
    fun withoutSavedEntriesEveryTileIsShownInOfferedOrder() = runBlocking {
        // Whichever fake method the flow reads, it gets no saved entry.
        val useCase = GetAllAdjustedItemsUCImpl(FakeEntries(null), FakeRecommended(offered), Dispatchers.Unconfined)

        val result = useCase.executeFlow<RecommendedItem>("ha-1", AdjustableItemType.RECOMMENDED).first()

        // With nothing saved, indexes follow the offered order from 0, and every tile is visible.
        assertEquals(
            listOf(
                AdjustedItemEntry(0, "oven-assistant", true),
                AdjustedItemEntry(1, "doneness-level", true),
                AdjustedItemEntry(2, "never-run-out-milk", true),
            ),
            result.map { it.entry }
        )
    }
}
