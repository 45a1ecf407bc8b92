/*
 * Turns the selected appliance id stream into a stream of the recommended section's widget model.
 * Each id is switched to that appliance's live model, then to its connection flag, then to its
 * adjusted RECOMMENDED items. Every level switches to the latest value only, so a newer id, model
 * or flag cancels the older inner stream. Visible items are mapped to actions and widgets and
 * wrapped in one section model; every other case emits null.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.recommended.viewmodels

import app.recommended.RecommendedItem
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.ui2019.appliances.adjustment.models.AdjustableItemType
import com.telvivel.welvirix.app.ui2019.appliances.adjustment.usecases.GetAllAdjustedItemsUseCase
import com.telvivel.welvirix.app.ui2019.appliances.dash.recommended.mappers.RecommendedItemWidgetMapper
import com.telvivel.welvirix.app.ui2019.appliances.dash.recommended.mappers.RecommendedItemsActionMapper
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.items.adjusted.AdjustedViewItemModel
import com.telvivel.welvirix.app.utils.providers.ApplianceModelRepositoryProvider
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import com.telvivel.welvirix.shared.utilities.extensions.asFlow
import com.telvivel.welvirix.shared.utilities.extensions.toObservable
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import rx.Observable

/**
 * trackingContext is passed unchanged into each item's action mapping.
 */
class RecommendedSectionVMImpl(
    private val selectedHaId: Observable<String>,
    private val trackingContext: Map<String, Any>,
    private val recommendedItemsActionMapper: RecommendedItemsActionMapper,
    private val recommendedViewItemModelMapper: RecommendedItemWidgetMapper,
    private val getAllAdjustedItemsUC: GetAllAdjustedItemsUseCase,
    private val homeApplianceModelRepoProvider: ApplianceModelRepositoryProvider
) : RecommendedSectionVM {
    /**
     * Rx switchMap unsubscribes the previous appliance's model whenever a new id arrives, so only
     * the latest selection's model is emitted; without an id it falls back to null.toObservable().
     */
    private val selectedHomeApplianceModel =
        selectedHaId.switchMap { haId ->
            haId?.let { homeApplianceModelRepoProvider.getApplianceModelRepository().observeApplianceModel(it) }
                ?: null.toObservable()
        }

    // Emits null while no appliance is selected, its settings can't be changed or nothing is recommended
    @ExperimentalCoroutinesApi
    override fun recommendedItemModel(): Flow<AdjustedViewItemModel?> {
        // flatMapLatest cancels the connection and item streams of an earlier model as soon as a
        // newer model or null arrives.
        return selectedHomeApplianceModel.asFlow().flatMapLatest { model ->
            if (model != null) {
                // The flag is observed live, so the section drops to null and comes back as the
                // flag turns false and true again.
                model.applianceOperations.observeConnected().asFlow().flatMapLatest { canChangeSettings ->
                    if (canChangeSettings) {
                        // Read once per true flag and shared by every item's action.
                        val haId = model.applianceInformation.identifier
                        val deviceType = model.analyticsDataProvider.toAnalyticsMap()
                        // Each new emission of the adjusted list rebuilds the whole section model.
                        getAllAdjustedItemsUC.executeFlow<RecommendedItem>(haId, AdjustableItemType.RECOMMENDED).map { allAdjustedItems ->
                            val list = allAdjustedItems.filter { it.entry.isVisible }
                            // Example: three items with one visible give a section of one widget;
                            // none visible gives null, never an empty section.
                            if (list.isNotEmpty()) {
                                AdjustedViewItemModel(
                                    haId = haId,
                                    type = AdjustableItemType.RECOMMENDED,
                                    title = StringAppValueRes(R.string.recommended_section_title),
                                    items = list.map {
                                        // The action depends only on the item's RecommendedItem
                                        // type plus the shared haId, analytics map and tracking
                                        // context.
                                        val action =
                                            recommendedItemsActionMapper.mapAction(
                                                (it.adjustable as RecommendedItem).type,
                                                haId,
                                                deviceType,
                                                trackingContext
                                            )
                                        // map keeps the filtered order, so widgets appear in the
                                        // order the use case emits them.
                                        recommendedViewItemModelMapper.mapToWidget(it, action)
                                    }
                                )
                            } else {
                                // No visible items hides the section.
                                null
                            }
                        }
                    } else {
                        // A false flag hides the section.
                        flowOf(null)
                    }
                }
            } else {
                // No selected appliance model hides the section.
                flowOf(null)
            }
        }
    }
}
