/*
 * Picks the recommended-items source from the appliance's group. Ovens go to the assistants
 * source, the three refrigeration groups go to the never-run-out use case, and any other group
 * gets an empty list. The observing path follows group changes live, while the suspend path reads
 * the group once.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.recommended.usecases

import app.homeappliance.HomeApplianceGroupSource
import com.telvivel.welvirix.core.homeappliance.api.data.HomeApplianceGroup
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import app.recommended.RecommendedItem

/**
 * Provides lists of currently available recommended items per HomeAppliance type
 */
class GetAllAvailableRecommendedItemsUCImpl(
    private val getApplianceGroupUC: HomeApplianceGroupSource,
    private val getAllAvailableOvenRecommendedItemsUC: RecommendedAssistantsSource,
    private val getAllAvailablePRFRecommendedItemsUC: RecommendedItemsUseCase
) : RecommendedItemsListUseCase {

    /**
     * flatMapLatest cancels the previous group's flow when a new group arrives, so only the
     * current group's lists are emitted.
     */
    @ExperimentalCoroutinesApi
    override fun observeRecommendedItemsList(
        haId: String
    ) = getApplianceGroupUC.observeHomeApplianceGroup(haId).flatMapLatest { group ->
        when (group) {
            HomeApplianceGroup.OVEN -> {
                getAllAvailableOvenRecommendedItemsUC.observeRecommendedAssistants(haId)
            }
            HomeApplianceGroup.FRIDGE_FREEZER,
            HomeApplianceGroup.REFRIGERATOR,
            HomeApplianceGroup.FREEZER -> getAllAvailablePRFRecommendedItemsUC.observeRecommendedItems(haId)
            else -> flowOf(listOf())
        }
    }.distinctUntilChanged()

    /**
     * Same group mapping as the observing path; an unmatched group returns an empty list without
     * calling either source.
     */
    override suspend fun getRecommendedItemsList(
        haId: String
    ): List<RecommendedItem> = when (getApplianceGroupUC.getHomeApplianceGroup(haId)) {
        HomeApplianceGroup.OVEN -> getAllAvailableOvenRecommendedItemsUC.getRecommendedAssistants(haId)
        HomeApplianceGroup.FRIDGE_FREEZER,
        HomeApplianceGroup.REFRIGERATOR,
        HomeApplianceGroup.FREEZER -> getAllAvailablePRFRecommendedItemsUC.getRecommendedItems(haId)
        else -> listOf()
    }
}
