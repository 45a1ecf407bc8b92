/*
 * Builds the appliance dashboard's status row as a reactive list of item models for the currently
 * selected appliance. The selected id becomes an appliance model stream. Once that appliance
 * reports itself paired, every sealed subclass of DashStatusItemModel is mapped to one or more
 * item view models. Their model streams are zipped into one list, with hidden or inapplicable
 * items dropped. That list stream is cached under a fixed key and counted per subscription, so the
 * cache is released when its last subscriber leaves. The whole view's visibility combines the
 * list's emptiness with a compartments-view check.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.status

import com.telvivel.welvirix.app.utils.providers.resourceHelper
import app.homeappliance.HaBooleanSource
import app.homeappliance.HomeApplianceGroupSource
import com.telvivel.welvirix.app.AppBootstrapper
import com.telvivel.welvirix.app.base.ObservableCache
import com.telvivel.welvirix.app.hccompartments.usecases.ApplianceCompartmentAvailabilityUC
import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.GetFeatureKeyIconUC
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.GetFeatureKeyTitleUC
import com.telvivel.welvirix.app.homeappliance.usecases.PercentFormatter
import com.telvivel.welvirix.app.ui2019.appliances.dash.status.itemviewmodels.DashStatusActiveZonesViewVM
import com.telvivel.welvirix.app.ui2019.appliances.dash.status.itemviewmodels.DashStatusAnimatedBatteryVM
import com.telvivel.welvirix.app.ui2019.appliances.dash.status.itemviewmodels.DashStatusBatteryItemViewVM
import com.telvivel.welvirix.app.ui2019.appliances.dash.status.itemviewmodels.DashStatusNozzleViewVM
import com.telvivel.welvirix.app.ui2019.appliances.dash.status.itemviewmodels.DashStatusTemperatureItemViewVM
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import com.telvivel.welvirix.app.ui2019.appliances.models.modelrepo.HomeApplianceModelRepo
import com.telvivel.welvirix.app.utils.ObservableUtils
import com.telvivel.welvirix.app.utils.providers.ResourceHelperProvider
import com.telvivel.welvirix.core.homeappliance.api.data.HomeApplianceGroup
import com.telvivel.welvirix.core.homeappliance.maptodomain.toDomainHomeApplianceGroup
import com.telvivel.welvirix.shared.utilities.extensions.toObservable
import app.toggles.FeatureToggleChecker
import java.util.concurrent.atomic.AtomicInteger
import kotlin.reflect.KClass
import kotlin.reflect.full.isSubclassOf
import app.homeappliance.data.ApplianceAvailabilityReader
import app.homeappliance.data.ApplianceTypedReader
import rx.Observable

/**
 * Most dependencies are passed straight through to the item view models built in
 * createItemViewModels. homeApplianceModelRepo defaults to the one held by the AppBootstrapper
 * instance.
 */
class DashStatusViewVMImpl(
    selectedHaId: Observable<String>,
    private val resourceHelperProvider: ResourceHelperProvider,
    private val isFeatureToggleEnabledUC: FeatureToggleChecker,
    private val applianceHasCompartmentContainerUC: ApplianceCompartmentAvailabilityUC,
    private val isApplianceConnectedUC: HaBooleanSource,
    private val getPropertyValueUC: ApplianceTypedReader,
    private val isPropertyAvailableUC: ApplianceAvailabilityReader,
    private val getFeatureKeyIconUC: GetFeatureKeyIconUC,
    private val getFeatureKeyTitleUC: GetFeatureKeyTitleUC,
    private val getHomeApplianceGroupUC: HomeApplianceGroupSource,
    private val formatPercentUC: PercentFormatter,
    private val homeApplianceModelRepo: HomeApplianceModelRepo = AppBootstrapper.getInstance().homeApplianceModelRepo
) : DashStatusViewVM {

    /**
     * Holds the shared status-item stream, so repeated calls to observeStatusItems, including
     * those made from visible, reuse one keyed stream instead of rebuilding it.
     */
    private val cache = ObservableCache()
    /**
     * Counts live subscriptions to the stream returned by observeStatusItems. It is shared across
     * every call, since each call wraps the same cached stream.
     */
    private val activeRequestCount = AtomicInteger(0)

    /**
     * switchMap drops the previous appliance's model stream whenever a new id arrives. A null id
     * yields a single null model, which observeStatusItems turns into an empty item list.
     */
    private val selectedModel = selectedHaId.switchMap {
        it?.let { haId -> homeApplianceModelRepo.observeApplianceModel(haId) } ?: (null as ApplianceModel?).toObservable()
    }

    /**
     * Returns one temperature item per compartment setpoint: freezer, refrigerator and three wine
     * compartments. Each item is given both a metric key and a Fahrenheit key, and the items keep
     * this order in the zipped status list.
     */
    private fun createTemperatureItems(applianceModel: ApplianceModel): List<Observable<DashStatusItemModel>> {
        // The group is derived once and reused for every item's isVisibleFor check in
        // createStatusItem.
        val group = applianceModel.applianceInformation.homeApplianceGroup.toDomainHomeApplianceGroup()
        return listOf(
            createStatusItem(
                DashStatusTemperatureItemViewVM(
                    homeApplianceModel = applianceModel,
                    resourceHelper = resourceHelperProvider.resourceHelper,
                    metricTemperatureKey = "Refrigeration.Common.Setting.Freezer.SetpointTemperature",
                    imperialTemperatureKey = "Refrigeration.Common.Setting.Freezer.SetpointTemperatureFahrenheit"
                ),
                group
            ),
            createStatusItem(
                DashStatusTemperatureItemViewVM(
                    homeApplianceModel = applianceModel,
                    resourceHelper = resourceHelperProvider.resourceHelper,
                    metricTemperatureKey = "Refrigeration.Common.Setting.Refrigerator.SetpointTemperature",
                    imperialTemperatureKey = "Refrigeration.Common.Setting.Refrigerator.SetpointTemperatureFahrenheit"
                ),
                group
            ),
            createStatusItem(
                DashStatusTemperatureItemViewVM(
                    homeApplianceModel = applianceModel,
                    resourceHelper = resourceHelperProvider.resourceHelper,
                    metricTemperatureKey = "Refrigeration.Common.Setting.WineCompartment3.SetpointTemperature",
                    imperialTemperatureKey = "Refrigeration.Common.Setting.WineCompartment3.SetpointTemperatureFahrenheit"
                ),
                group
            ),
            createStatusItem(
                DashStatusTemperatureItemViewVM(
                    homeApplianceModel = applianceModel,
                    resourceHelper = resourceHelperProvider.resourceHelper,
                    metricTemperatureKey = "Refrigeration.Common.Setting.WineCompartment2.SetpointTemperature",
                    imperialTemperatureKey = "Refrigeration.Common.Setting.WineCompartment2.SetpointTemperatureFahrenheit"
                ),
                group
            ),

            createStatusItem(
                DashStatusTemperatureItemViewVM(
                    homeApplianceModel = applianceModel,
                    resourceHelper = resourceHelperProvider.resourceHelper,
                    metricTemperatureKey = "Refrigeration.Common.Setting.WineCompartment.SetpointTemperature",
                    imperialTemperatureKey = "Refrigeration.Common.Setting.WineCompartment.SetpointTemperatureFahrenheit"
                ),
                group
            )
        )
    }

    /**
     * A null model is checked with an empty identifier. The feature-toggle stream and the
     * compartment-availability stream are combined through ObservableUtils.allTrue.
     */
    private fun isCompartmentsViewVisible(applianceModel: ApplianceModel?): Observable<Boolean> {
        return ObservableUtils.allTrue(
            isFeatureToggleEnabledUC.observeToggle(FeatureToggle.COMPARTMENTS_VIEW),
            applianceHasCompartmentContainerUC.observeAvailable(
                applianceModel?.applianceInformation?.identifier ?: ""
            )
        )
    }

    private fun createItemViewModels(
        applianceModel: ApplianceModel,
        type: KClass<out DashStatusItemModel>
    ): List<Observable<DashStatusItemModel>> {
        val group = applianceModel.applianceInformation.homeApplianceGroup.toDomainHomeApplianceGroup()
        // when takes the first branch whose class the given type is or inherits from, so each
        // sealed subclass yields items from one branch only. A type with no matching branch gives
        // an empty list and adds nothing to the row.
        return when {
            type.isSubclassOf(DashStatusBatteryItemModel::class) ->
                listOf(
                    createStatusItem(
                        DashStatusBatteryItemViewVM(applianceModel),
                        group
                    )
                )
            type.isSubclassOf(DashStatusActiveZonesItemModel::class) -> {
                listOf(
                    createStatusItem(
                        DashStatusActiveZonesViewVM(
                            applianceModel,
                            resourceHelperProvider.resourceHelper
                        ),
                        group
                    )
                )
            }
            // Temperature is the only type here that expands to several items, five in all.
            type.isSubclassOf(DashStatusTemperatureItemModel::class) ->
                createTemperatureItems(applianceModel)

            type.isSubclassOf(DashStatusNozzleItemModel::class) -> {
                listOf(
                    createStatusItem(
                        DashStatusNozzleViewVM(
                            applianceId = applianceModel.applianceInformation.identifier,
                            isApplianceConnectedUC = isApplianceConnectedUC,
                            getPropertyValueUC = getPropertyValueUC,
                            getFeatureKeyIconUC = getFeatureKeyIconUC,
                            getFeatureKeyTitleUC = getFeatureKeyTitleUC,
                            isFeatureToggleEnabledUC = isFeatureToggleEnabledUC,
                            isPropertyAvailableUC = isPropertyAvailableUC
                        ),
                        group
                    )
                )
            }

            // Like the nozzle item, this one receives the appliance id and the reader use cases
            // rather than the model itself, and reads its state through them.
            type.isSubclassOf(DashStatusAnimatedBatteryItemModel::class) -> {
                listOf(
                    createStatusItem(
                        DashStatusAnimatedBatteryVM(
                            applianceId = applianceModel.applianceInformation.identifier,
                            isApplianceConnectedUC = isApplianceConnectedUC,
                            getPropertyValueUC = getPropertyValueUC,
                            isFeatureToggleEnabledUC,
                            getHomeApplianceGroupUC = getHomeApplianceGroupUC,
                            resourceHelper = resourceHelperProvider.resourceHelper,
                            formatPercentUC = formatPercentUC,
                            isPropertyAvailableUC = isPropertyAvailableUC
                        ),
                        group
                    )
                )
            }
            else -> listOf()
        }
    }

    // Emits null while the item does not apply to the appliance group or is hidden
    private fun createStatusItem(item: DashStatusItemVM, haType: HomeApplianceGroup): Observable<DashStatusItemModel> =
        if (item.isVisibleFor(haType)) {
            // The item follows its own visibility: while visible it mirrors the item's model
            // stream, and when hidden it switches to a single null, so its slot is dropped from
            // the zipped list.
            item.visible().switchMap {
                // Comparing with true also treats a null visibility as hidden.
                if (it == true) item.observeItemModel() else Observable.just(null)
            }
        } else {
            Observable.just(null)
        }

    /**
     * Cached under a fixed key, so every call on this instance shares one stream, whatever
     * appliance is selected at the time.
     */
    override fun observeStatusItems(): Observable<List<DashStatusItemModel>> = cache.cache("DashStatusViewVM.statusItemViewModels") {
        selectedModel.switchMap { applianceModel ->
            applianceModel?.applianceModel?.observeIsPaired()?.switchMap {
                if (it) {
                    // Each sealed subclass contributes the streams createItemViewModels returns
                    // for it, and all of them are folded into one flat list. zip emits once every
                    // source has emitted, pairing the n-th value of each, and null slots are then
                    // removed. For example, a battery model, four null temperature slots and one
                    // freezer model give a two-element list.
                    DashStatusItemModel::class.sealedSubclasses
                        .fold(mutableListOf<Observable<DashStatusItemModel>>()) { items, model ->
                            items.addAll(createItemViewModels(applianceModel, model))
                            items
                        }.let { observables ->
                            Observable.zip(observables) { obs -> obs.toList().mapNotNull { item -> item as DashStatusItemModel? } }
                        }
                } else {
                    Observable.just(listOf())
                }
            } ?: Observable.just(listOf())
        }
    }
        .doOnSubscribe {
            // Every subscription is counted, including each one made inside visible.
            activeRequestCount.incrementAndGet()
        }
        // The cache is cleared once the last subscriber has gone
        .doOnUnsubscribe {
            // When the count returns to zero, every cached stream is released, so the next
            // subscriber builds fresh ones.
            if (activeRequestCount.decrementAndGet() == 0) {
                cache.unsubscribeAll()
            }
        }

    /**
     * The row shows only when at least one status item exists and the compartments view does not.
     * Two items with compartments visible give false, two items without them give true, and no
     * items always give false.
     */
    override fun visible(): Observable<Boolean> {
        // Re-evaluated for each selected model, since the compartment check depends on that
        // model's identifier.
        return selectedModel.switchMap { applianceModel ->
            Observable.combineLatest(
                observeStatusItems(),
                isCompartmentsViewVisible(applianceModel)
            ) { items, compartmentsVisible -> items.isNotEmpty() && !compartmentsVisible }
        }
    }
}
