/*
 * Builds the navigation menu of the appliance dashboard as RxJava streams, driven by the selected
 * appliance id. With no id selected, or while the appliance reports an error, the menu is an empty
 * list. Otherwise it creates a fixed-order list of navigation item view models for the appliance
 * and filters them by the appliance group. Each item's own visibility then switches its navigation
 * model in or out. The entry stream is kept in an ObservableCache and shared, with a subscriber
 * counter that releases it after the last unsubscribe; snackbar events come from the filtered
 * items, and a statistics asset parsed at construction feeds the statistics item.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.telvivel.welvirix.app.ui2019.appliances.dash.navigation

import app.homeappliance.ErrorStateSource
import app.homeappliance.HomeApplianceGroupSource
import app.homeappliance.ServiceStateSource
import app.logging2.loggerOf
import app.properties.ValueProperty
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.AppBootstrapper
import com.telvivel.welvirix.app.base.ObservableCache
import com.telvivel.welvirix.app.hcpersist.appliances.usecases.ApplianceCountUC
import com.telvivel.welvirix.app.programdownload.usecases.IsProgramDownloadAvailableForApplianceUC
import com.telvivel.welvirix.app.programdownload.usecases.ProgramDownloadUrl
import com.telvivel.welvirix.app.services.localization.multihub.HubBackendStore
import com.telvivel.welvirix.app.tracking.usecases.GetApplianceTrackingContextDataUC
import com.telvivel.welvirix.app.ui2019.appliances.dash.navigation.items.ApplianceHotlineNavigationItemVM
import com.telvivel.welvirix.app.ui2019.appliances.dash.navigation.items.ApplianceInformationNavigationItemVM
import com.telvivel.welvirix.app.ui2019.appliances.dash.navigation.items.ApplianceOnlineShopNavigationItemVM
import com.telvivel.welvirix.app.ui2019.appliances.dash.navigation.items.ApplianceVideosNavigationItemVM
import com.telvivel.welvirix.app.ui2019.appliances.dash.navigation.items.CleaningRobotGen2NavigationItem
import com.telvivel.welvirix.app.ui2019.appliances.dash.navigation.items.CleaningRobotMapNavigationItemVM
import com.telvivel.welvirix.app.ui2019.appliances.dash.navigation.items.CoffeePlaylistNavigationItemVM
import com.telvivel.welvirix.app.ui2019.appliances.dash.navigation.items.ConnectedDryNavigationItemVM
import com.telvivel.welvirix.app.ui2019.appliances.dash.navigation.items.ControlDashNavigationItemVM
import com.telvivel.welvirix.app.ui2019.appliances.dash.navigation.items.CookProcessorAutomaticNavigationItemVM
import com.telvivel.welvirix.app.ui2019.appliances.dash.navigation.items.CookProcessorGuidedNavigationItemVM
import com.telvivel.welvirix.app.ui2019.appliances.dash.navigation.items.DashNavigationItemVM
import com.telvivel.welvirix.app.ui2019.appliances.dash.navigation.items.EasyStartDashNavigationItemVM
import com.telvivel.welvirix.app.ui2019.appliances.dash.navigation.items.InventoryListDashNavigationItemVM
import com.telvivel.welvirix.app.ui2019.appliances.dash.navigation.items.BriviViaDashNavigationItemVM
import com.telvivel.welvirix.app.ui2019.appliances.dash.navigation.items.ProgramDownloadDashNavigationItemVM
import com.telvivel.welvirix.app.ui2019.appliances.dash.navigation.items.SettingsDashNavigationItemVM
import com.telvivel.welvirix.app.ui2019.appliances.dash.navigation.items.ShoppingListDashNavigationItemVM
import com.telvivel.welvirix.app.ui2019.appliances.dash.navigation.items.StatisticsDashNavigationItemVM
import com.telvivel.welvirix.app.ui2019.appliances.dash.navigation.items.UserManualNavigationItemVM
import com.telvivel.welvirix.app.ui2019.appliances.dash.navigation.items.VCRTaskPlanningNavigationItemVM
import com.telvivel.welvirix.app.ui2019.appliances.dash.navigation.items.WaterbaseStatusNavigationItemVM
import com.telvivel.welvirix.app.ui2019.appliances.documents.ApplianceDocumentsHelperProvider
import com.telvivel.welvirix.app.ui2019.appliances.models.modelrepo.HomeApplianceModelRepo
import com.telvivel.welvirix.app.ui2019.base.SnackBarEvent
import com.telvivel.welvirix.app.ui2019.widgets.navigation.NavigationItemModel
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.utils.combineLatestTyped
import com.telvivel.welvirix.app.utils.runOrLog
import com.telvivel.welvirix.core.homeappliance.api.data.ErrorState
import com.telvivel.welvirix.core.homeappliance.api.data.ServiceState
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import com.telvivel.welvirix.shared.utilities.extensions.asObservableWithDefaults
import com.telvivel.welvirix.shared.utilities.extensions.switchLatest
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.distinctUntilChanged
import org.greenrobot.eventbus.EventBus
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import rx.Observable
import org.koin.core.parameter.parametersOf
import java.util.concurrent.atomic.AtomicInteger

/**
 * Most dependencies are only passed on to the item view models built in itemViewModels. The
 * injected trackingContext is merged into every per-appliance context, and homeApplianceModelRepo
 * defaults to the repo held by the AppBootstrapper instance.
 */
internal class DashNavigationVMImpl(
    private val resourceHelper: ResourceHelper,
    private val trackAnalyticsActionUC: TrackActionUC,
    private val trackingContext: Map<String, String>,
    private val eventBus: EventBus,
    private val backendService: HubBackendStore,
    private val applianceDocumentsHelperFactory: ApplianceDocumentsHelperProvider,
    private val isProgramDownloadAvailableForApplianceUC: IsProgramDownloadAvailableForApplianceUC,
    private val getProgramDownloadWebContentUrlUC: ProgramDownloadUrl,
    private val getApplianceErrorStateUC: ErrorStateSource,
    private val getApplianceServiceStateUC: ServiceStateSource,
    private val getApplianceGroupUC: HomeApplianceGroupSource,
    private val getApplianceTrackingContextDataUC: GetApplianceTrackingContextDataUC,
    private val homeApplianceModelRepo: HomeApplianceModelRepo = AppBootstrapper.getInstance().homeApplianceModelRepo
) : KoinComponent, DashNavigationVM {

    /**
     * Starts from the appliance's own tracking data and then copies the class-wide trackingContext
     * over it, so on a shared key the class-wide value wins. For example, appliance data {"a":"1"}
     * plus trackingContext {"a":"2"} gives "a" = "2".
     */
    private fun buildTrackingContext(haId: String) = getApplianceTrackingContextDataUC.getTrackingData(haId).toMutableMap().apply {
        putAll(this@DashNavigationVMImpl.trackingContext)
    }

    /**
     * Holds the navigationEntries stream under a string key, so that repeated calls reuse one
     * upstream until unsubscribeAll clears it.
     */
    private val entryCache = ObservableCache()

    /**
     * A single count shared by every observable returned from navigationEntries, so the cache is
     * released only when all of them have unsubscribed.
     */
    private val subscriberCount = AtomicInteger(0)

    /** contains created view models (possibly not visible) */
    private val vmModelList = ValueProperty.create<List<DashNavigationItemVM>>(listOf())

    /**
     * Null means no appliance is selected, and navigationEntries then emits an empty list.
     */
    private val selectedApplianceId = ValueProperty<String?>()

    /**
     * Appliance types and statistics keys listed in the statistics asset.
     */
    private val supportedApplianceTypes: List<String>
    private val supportedStatisticKeys: List<String>

    /**
     * Parsing runs once per instance. If reading or parsing fails, the lists hold only what was
     * collected before the failure, which may be nothing, and the statistics item is built with
     * them.
     */
    init {
        val pair = initSupportedStatistics()
        supportedApplianceTypes = pair.first
        supportedStatisticKeys = pair.second
    }

    /**
     * Provide set of appliance types and statistics keys that are supported. This method also
     * parses the statistics Json from the assets.
     */
    private fun initSupportedStatistics(): Pair<List<String>, List<String>> {
        // Sets drop duplicates, so a type listed under several settings appears once. The lists
        // returned keep first-seen order.
        val applianceTypes = mutableSetOf<String>()
        val statisticKeys = mutableSetOf<String>()
        try {
            // A failure to read the asset is caught by the catch below.
            val json = resourceHelper.readAssetBytes("settings/Statistics.json").toString(Charsets.UTF_8)
            // The empty map of the expected shape and a log message containing the raw JSON are
            // handed to runOrLog along with the parse.
            val assetMap = runOrLog(
                mapOf<String, List<Map<String, Any>>>(),
                "Could not deserialize detailed statistics JSON: $json") {
                Gson().fromJson<Map<String, List<Map<String, Any>>>>(
                    json, object : TypeToken<Map<String, Any>>() {}.type
                )
            }

            // Expected shape: "data" is a list of objects, each with a "settings" list, and each
            // setting may carry a "homeApplianceTypes" list and a "key" string. For example,
            // {"data":[{"settings":[{"key":"k1","homeApplianceTypes":["Oven"]}]}]} yields types
            // [Oven] and keys [k1]. A settings value that is not a list throws at the cast, which
            // the catch logs.
            assetMap["data"]?.forEach {
                (it["settings"] as List<Map<String, Any>>?)?.forEach {
                    (it["homeApplianceTypes"] as? List<*>)?.forEach {
                        // Non-string entries in the type list are skipped.
                        if (it is String) {
                            applianceTypes.add(it)
                        }
                    }
                    (it["key"] as? String)?.let { statisticKeys.add(it) }
                }
            }
        } catch (e: Exception) {
            // After logging, execution falls through to return whatever was gathered before the
            // exception.
            loggerOf(this).error("Error parsing statistics Json", e)
        }
        return Pair(applianceTypes.toList(), statisticKeys.toList())
    }

    /**
     * Resolved once when the instance is created.
     */
    override val title: String? = resourceHelper.getString(R.string.dashview_navigation_view_title)

    /**
     * Pairs the selected appliance id with the item from firstEnabledEntry, and emits null while
     * either of them is null. distinctUntilChanged suppresses repeats of an equal pair or of null.
     */
    override fun applianceFirstNavigationEntry(): rx.Observable<Pair<String, NavigationItemModel>?> =
        Observable.combineLatest(firstEnabledEntry(), selectedApplianceId.observe()) { item, selectedApplianceId ->
            if (selectedApplianceId == null || item == null) null else selectedApplianceId to item
        }.distinctUntilChanged()

    /**
     * Setting an id restarts the switchMap in navigationEntries for that appliance, and setting
     * null clears the menu.
     */
    override fun selectEntry(id: String?) {
        selectedApplianceId.set(id)
    }

    /**
     * Builds a fresh set of item view models each time the appliance model emits. The order of the
     * adds is the menu order. Items resolved from the Koin scope are always added, while those
     * built directly need a non-null appliance model and are skipped otherwise.
     */
    private fun itemViewModels(haId: String): rx.Observable<List<DashNavigationItemVM>> {
        // Built once per call and shared by every item for this appliance, so later model
        // emissions reuse the same map.
        val customTrackingContext = buildTrackingContext(haId)
        val applianceModel = homeApplianceModelRepo.observeApplianceModel(haId)
        return applianceModel.map { applianceModel ->
            val scope = ((this as? KoinScopeComponent)?.scope) ?: getKoin().scopeRegistry.rootScope
            buildList<DashNavigationItemVM> {
                // parametersOf hands the appliance id and the merged tracking context to the
                // scoped definition.
                add(scope.get<WaterbaseStatusNavigationItemVM> {
                    parametersOf(haId, customTrackingContext)
                })
                applianceModel?.let {
                    add(
                        CleaningRobotMapNavigationItemVM(
                            trackAnalyticsActionUC,
                            customTrackingContext,
                            it,
                            scope.get<ApplianceCountUC>()
                        )
                    )
                }
                add(scope.get<CleaningRobotGen2NavigationItem> { parametersOf(haId) })
                add(scope.get<ControlDashNavigationItemVM> { parametersOf(haId, customTrackingContext) })
                applianceModel?.let {
                    // The inventory item gets the merged context, but the shopping list item below
                    // gets only the class-wide trackingContext.
                    add(InventoryListDashNavigationItemVM(trackAnalyticsActionUC, customTrackingContext, it))
                    add(
                        ShoppingListDashNavigationItemVM(
                            trackAnalyticsActionUC,
                            this@DashNavigationVMImpl.trackingContext,
                            it
                        )
                    )
                }
                add(scope.get<ApplianceVideosNavigationItemVM> {
                    parametersOf(haId, customTrackingContext)
                })
                applianceModel?.let {
                    add(
                        VCRTaskPlanningNavigationItemVM(
                            trackAnalyticsActionUC,
                            customTrackingContext,
                            it,
                            scope.get<ApplianceCountUC>()
                        )
                    )
                    add(EasyStartDashNavigationItemVM(trackAnalyticsActionUC, customTrackingContext, it))
                    add(BriviViaDashNavigationItemVM(backendService, trackAnalyticsActionUC, customTrackingContext, it))
                    add(
                        CoffeePlaylistNavigationItemVM(
                            trackAnalyticsActionUC,
                            customTrackingContext,
                            it
                        )
                    )
                    add(ConnectedDryNavigationItemVM(trackAnalyticsActionUC, customTrackingContext, it))
                }
                add(
                    scope.get<StatisticsDashNavigationItemVM> {
                        // The statistics item gets the class-wide trackingContext, not the merged
                        // one, together with the keys and appliance types parsed from the asset.
                        parametersOf(haId, this@DashNavigationVMImpl.trackingContext, supportedStatisticKeys, supportedApplianceTypes)
                    }
                )

                applianceModel?.let {
                    add(CookProcessorGuidedNavigationItemVM(trackAnalyticsActionUC, customTrackingContext, it, eventBus))
                    add(CookProcessorAutomaticNavigationItemVM(trackAnalyticsActionUC, customTrackingContext, it))
                    add(
                        ProgramDownloadDashNavigationItemVM(
                            trackAnalyticsActionUC, customTrackingContext, it, isProgramDownloadAvailableForApplianceUC, getProgramDownloadWebContentUrlUC
                        )
                    )
                }
                add(
                    scope.get<UserManualNavigationItemVM> {
                        parametersOf(
                            haId,
                            customTrackingContext,
                            applianceDocumentsHelperFactory
                        )
                    }
                )
                add(scope.get<ApplianceHotlineNavigationItemVM> { parametersOf(haId, customTrackingContext) })
                add(
                    scope.get<ApplianceOnlineShopNavigationItemVM> { parametersOf(haId, customTrackingContext) }
                )
                add(
                    scope.get<ApplianceInformationNavigationItemVM> { parametersOf(haId, customTrackingContext) }
                )
                applianceModel?.let { add(SettingsDashNavigationItemVM(trackAnalyticsActionUC, customTrackingContext, it)) }
            }
        }
    }

    /**
     * Each combination of a view model list with the appliance group produces an inner stream, and
     * switchLatest keeps only the newest. Stale view model lists therefore stop feeding the menu.
     */
    private fun itemModels(haId: String): rx.Observable<List<NavigationItemModel>> =
        Observable.combineLatest(
            itemViewModels(haId),
            getApplianceGroupUC.observeHomeApplianceGroup(haId).asObservableWithDefaults()
        ) { models, group ->
            val itemModels = models.filter { navItem -> group != null && navItem.isVisibleFor(group) }
            // Publishes the filtered view models for snackBarEvent, which happens only while this
            // stream is subscribed.
            vmModelList.set(itemModels)
            // With no items left, an empty list is emitted directly instead of combining zero
            // streams.
            if (itemModels.isEmpty()) {
                Observable.just(emptyList<NavigationItemModel>())
            } else {
                // Each item's visibility, with repeats dropped, switches between its navigation
                // models and a single null while hidden.
                val visibleItemModels = itemModels.map { navVm ->
                    navVm.visible().distinctUntilChanged().switchMap { visible ->
                        when (visible) {
                            // startWith(null) gives each visible item an immediate value, so the
                            // combined list can emit before every item has produced a model.
                            true -> navVm.navigationEvents().startWith(null as NavigationItemModel?)
                            else -> Observable.just<NavigationItemModel?>(null)
                        }
                    }
                }
                // Nulls from hidden or not-yet-emitted items are dropped. For example, one hidden
                // item, one showing model M and one not yet emitted give [M].
                combineLatestTyped(visibleItemModels) { it.filterNotNull() }
            }
        }.switchLatest()

    /**
     * True only when the service state is ERROR and the error state is neither null nor NONE. For
     * example, ERROR with NONE gives false, so the menu is still shown.
     */
    private fun isInErrorState(haId: String): rx.Observable<Boolean> =
        Observable.combineLatest(
            getApplianceServiceStateUC.observeServiceState(haId).distinctUntilChanged().asObservableWithDefaults(),
            getApplianceErrorStateUC.observeErrorState(haId).distinctUntilChanged().asObservableWithDefaults()
        ) { state, error ->
            state == ServiceState.ERROR && error != null && error != ErrorState.NONE
        }

    /**
     * While an appliance is in error the menu is empty. Dropping repeated error flags avoids
     * re-running itemModels, and each re-run creates new item view models.
     */
    override fun navigationEntries(): rx.Observable<List<NavigationItemModel>> = entryCache.cache(
        "DashNavigationVMImpl.navigationEntries") {
        selectedApplianceId.observe().switchMap { haId ->
            when (haId) {
                null -> rx.Observable.just(emptyList<NavigationItemModel>())
                else -> isInErrorState(haId).distinctUntilChanged().switchMap { inErrorState ->
                    when (!inErrorState) {
                        true -> itemModels(haId)
                        false -> rx.Observable.just(emptyList<NavigationItemModel>())
                    }
                }
            }
        }
    }.doOnSubscribe {
        // Counts each subscription to a stream returned by this method.
        subscriberCount.incrementAndGet()
    }.doOnUnsubscribe {
        // releases the cached observables once the last subscriber is gone
        when (subscriberCount.decrementAndGet()) {
            // Any other count leaves the cache in place. After a release, the next subscription
            // builds the stream anew through the cache.
            0 -> entryCache.unsubscribeAll()
        }
    }.distinctUntilChanged()

    /**
     * Whenever the filtered view model list is replaced, switches to the merged events of the new
     * items. An empty list yields no events until the list changes again.
     */
    override fun snackBarEvent(): rx.Observable<SnackBarEvent> {
        return vmModelList.observe().switchMap { vmModelList ->
            when (vmModelList.isNotEmpty()) {
                true -> rx.Observable.merge(vmModelList.map { it.events() })
                else -> rx.Observable.empty<SnackBarEvent>()
            }
        }
    }

    /**
     * True when at least one navigation entry is shown. It subscribes to navigationEntries and so
     * counts toward the shared subscriber count.
     */
    override fun visible() = navigationEntries().map { it.isNotEmpty() }
}
