/*
 * Resolves three fixed never-run-out recommended items and keeps only those that match the
 * appliance's egg and milk reminder support. It returns them either as a live flow or as a
 * one-shot suspend result. Both paths use the same filter, so they pick the same items for the
 * same support values, on the injected dispatcher.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.recommended.usecases

import com.telvivel.welvirix.app.hcrefrigerationneverrunout.usecases.IsRefrigerationPridaDexSupportedUC
import com.telvivel.welvirix.app.hcrefrigerationneverrunout.usecases.IsRefrigerationPridaDexSupportedUC.Reminder
import com.telvivel.welvirix.app.ui2019.appliances.dash.recommended.models.RecommendedItemType
import com.telvivel.welvirix.shared.utilities.extensions.asFlow
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext
import app.recommended.RecommendedItem

/**
 * Provides all available PRF recommended items
 */
class GetAllAvailablePRFRecommendedItemsUCImpl(
    private val getRecommendedItemUC: RecommendedItemByTypeUseCase,
    private val isRefrigerationPridaDexSupportedUC: IsRefrigerationPridaDexSupportedUC,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default
) : RecommendedItemsUseCase {

    /**
     * Results keep this order, because map and filter preserve it.
     */
    private val recommendedItems = listOf(
        RecommendedItemType.NEVER_RUN_OUT_EGG,
        RecommendedItemType.NEVER_RUN_OUT_MILK,
        RecommendedItemType.NEVER_RUN_OUT_EGG_AND_MILK
    )

    // The combined item is offered only when both reminders are supported, a single one only when the other is not
    private fun List<RecommendedItem>.filterSupportedItems(
        haId: String,
        isNROEggSupported: Boolean,
        isNROMilkSupported: Boolean
    ) = this
        .filter { item ->
            when (item.type) {
                // Example: egg true and milk false keeps only the egg item, both true keeps only
                // the combined item, and both false yields an empty list.
                RecommendedItemType.NEVER_RUN_OUT_EGG -> !isNROMilkSupported and isNROEggSupported
                RecommendedItemType.NEVER_RUN_OUT_MILK -> !isNROEggSupported and isNROMilkSupported
                RecommendedItemType.NEVER_RUN_OUT_EGG_AND_MILK -> isNROEggSupported and isNROMilkSupported
                else -> false
            }
        }

    private fun toRecommendedItems() =
        recommendedItems.map { type -> getRecommendedItemUC.getRecommendedItemByType(type) }

    override fun observeRecommendedItems(haId: String): Flow<List<RecommendedItem>> {
        // Items are resolved once per call, not per emission, so a later change in support only
        // re-filters this same list.
        val recommendedItems = toRecommendedItems()
        // combine waits until both support flows have emitted, then emits again whenever either
        // changes. distinctUntilChanged drops a list equal to the last one, for example when a
        // support flow repeats its value.
        return combine(
            isRefrigerationPridaDexSupportedUC.observeSupported(haId, Reminder.EGG).asFlow(),
            isRefrigerationPridaDexSupportedUC.observeSupported(haId, Reminder.MILK).asFlow()
            ) { isNROEggSupported, isNROMilkSupported ->
            recommendedItems.filterSupportedItems(
                haId,
                isNROEggSupported,
                isNROMilkSupported
            )
        }
            .distinctUntilChanged()
            .flowOn(dispatcher)
    }

    override suspend fun getRecommendedItems(haId: String): List<RecommendedItem> {
        return withContext(dispatcher) {
            // Both support checks, egg then milk, run on the dispatcher before filtering.
            toRecommendedItems()
                .filterSupportedItems(
                    haId,
                    isRefrigerationPridaDexSupportedUC.isSupported(haId, Reminder.EGG),
                    isRefrigerationPridaDexSupportedUC.isSupported(haId, Reminder.MILK)
                )
        }
    }
}
