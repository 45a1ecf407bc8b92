/*
 * Decides whether an oven's recommended item is offered, only for the oven assistant and
 * doneness-level types and only while a promotion feature toggle is on. Each type has its own
 * availability provider, queried with the appliance id, and the item is fetched by type only when
 * that provider reports true. The one-shot call returns null otherwise, while the observing call
 * drops nulls so collectors receive only items.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.recommended.usecases

import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle
import com.telvivel.welvirix.app.ui2019.appliances.dash.recommended.models.RecommendedItemType
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import app.recommended.RecommendedItem
import app.toggles.FeatureToggleChecker

class GetAvailableOvenRecommendedItemUCImpl(
    private val isFeatureToggleEnabledUC: FeatureToggleChecker,
    private val getRecommendedItemUC: RecommendedItemByTypeUseCase,
    private val isOvenAssistantAvailableUC: ProgramHelperEnabledProvider,
    private val isDalleBexAssistantAvailableUC: ProgramHelperEnabledObserver,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default
) : RecommendedItemUseCase {

    // Checked on every call so that toggle changes take effect immediately
    private val isDalleBexAssistantPromotionEnabled: Boolean
        get() = isFeatureToggleEnabledUC.isEnabled(FeatureToggle.OVEN_MEAT_PROBE_ASSISTANT_PROMOTION)

    override suspend fun getRecommendedItem(haId: String, type: RecommendedItemType): RecommendedItem? {
        return if (isDalleBexAssistantPromotionEnabled) {
            val isAvailable = when (type) {
                RecommendedItemType.OVEN_ASSISTANT -> isOvenAssistantAvailableUC.isProgramHelperEnabledFlag(haId)
                RecommendedItemType.DONENESS_LEVEL -> isDalleBexAssistantAvailableUC.isProgramHelperEnabled(haId)
                else -> false
            }
            // Comparing with true also treats a null availability as unavailable.
            if (isAvailable == true) getRecommendedItemUC.getRecommendedItemByType(type) else null
        } else {
            null
        }
    }

    /**
     * The toggle is read once, when the flow is built, not on each emission; with it off the
     * result completes without emitting.
     */
    override fun observeRecommendedItem(haId: String, type: RecommendedItemType): Flow<RecommendedItem> {
        return when {
            // The upstream runs on the injected dispatcher, and equal consecutive results are
            // collapsed before nulls are filtered out.
            isDalleBexAssistantPromotionEnabled -> {
                // Types other than these two become a single false, so nothing is emitted.
                when (type) {
                    RecommendedItemType.OVEN_ASSISTANT -> isOvenAssistantAvailableUC.observeProgramHelperEnabledFlag(haId)
                    RecommendedItemType.DONENESS_LEVEL -> isDalleBexAssistantAvailableUC.observeProgramHelperEnabled(haId)
                    else -> flowOf(false)
                }.map { isEnabled ->
                    if (isEnabled) getRecommendedItemUC.getRecommendedItemByType(type) else null
                }.distinctUntilChanged().flowOn(dispatcher)
            }
            else -> flowOf(null)
        }.filterNotNull()
    }
}
