/*
 * Picks a control-panel adapter and an actions provider for one appliance by its appliance group,
 * and exposes that adapter's option, program and command items through its own
 * ControlPanelItemProvider methods. Each emission of the model's appliance view model stream is
 * mapped to a freshly built adapter, or to null when the emission is null. The four public getters
 * switchMap over that stream, so they always follow the latest adapter. Every adapter is fed the
 * same cached commands item, which pairs the first appliance view model seen with the group's
 * actions provider. favoriteProgramsControlVM is read only when that cached item is first built,
 * so it needs to be set before the first emission reaches a subscriber.
 */
package com.telvivel.welvirix.app.ui2019.appliances.control.mcp

import android.app.Activity

import app.toggles.FeatureToggleChecker

import com.telvivel.welvirix.app.hcpersist.otherassets.usecases.GetOtherAssetsUC
import com.telvivel.welvirix.app.modules.homeappliance.adapters.ControlPanelItemProvider
import com.telvivel.welvirix.app.modules.homeappliance.adapters.HomeApplianceMcpControlAdapterImpl
import com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.adapters.CleaningRobotMcpControlAdapter
import com.telvivel.welvirix.app.modules.homeappliance.coffeemaker.adapters.CoffeeMakerItemAdapter
import com.telvivel.welvirix.app.modules.homeappliance.dishwasher.adapters.DishwasherMcpAdapter
import com.telvivel.welvirix.app.modules.homeappliance.hob.adapters.HobMcpAdapter
import com.telvivel.welvirix.app.modules.homeappliance.hood.adapters.HoodMcpDataSource
import com.telvivel.welvirix.app.modules.homeappliance.laundrycare.dryer.adapters.DryerItemAdapter
import com.telvivel.welvirix.app.modules.homeappliance.laundrycare.washer.adapters.WasherMcpDataSourceCombiners
import com.telvivel.welvirix.app.modules.homeappliance.laundrycare.washerdryer.adapters.WasherDryerMcpAdapter
import com.telvivel.welvirix.app.modules.homeappliance.refrigeration.adapters.RefrigerationMcpControlAdapter
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.DefaultCommandsItem
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel
import com.telvivel.welvirix.app.ui2019.appliances.control.mcp.actions_provider.ActionsSupplier
import com.telvivel.welvirix.app.ui2019.appliances.control.mcp.actions_provider.ApplianceActionsProvider
import com.telvivel.welvirix.app.ui2019.appliances.control.mcp.actions_provider.BlenderActionsProvider
import com.telvivel.welvirix.app.ui2019.appliances.control.mcp.actions_provider.CleaningRobotActionsProvider
import com.telvivel.welvirix.app.ui2019.appliances.control.mcp.actions_provider.CoffeeMakerActionsProvider
import com.telvivel.welvirix.app.ui2019.appliances.control.mcp.actions_provider.DishwasherActionsProvider
import com.telvivel.welvirix.app.ui2019.appliances.control.mcp.actions_provider.EmptyActionsProvider
import com.telvivel.welvirix.app.ui2019.appliances.control.mcp.actions_provider.EmptyActionsSupplier
import com.telvivel.welvirix.app.ui2019.appliances.control.mcp.actions_provider.HobActionsProvider
import com.telvivel.welvirix.app.ui2019.appliances.control.mcp.actions_provider.HoodActionsProvider
import com.telvivel.welvirix.app.ui2019.appliances.control.mcp.actions_provider.LaundrycareCommonActionsProvider
import com.telvivel.welvirix.app.ui2019.appliances.control.mcp.actions_provider.OvenActionsProvider
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import com.telvivel.welvirix.app.ui2019.appliances.models.favorites.FavoriteDialogHandler
import com.telvivel.welvirix.app.notifications.action_handling.NotificationActionRouter
import com.telvivel.welvirix.app.utils.RuntimeAnnotation
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.welvirix.app.widgets.controls.ProgramGroupsViewModel
import com.welvirix.app.widgets.controls.SelectableItem
import com.welvirix.app.widgets.controls.ProgramSelectionControl
import com.welvirix.app.widgets.controls.McpCommandButtonsWidget
import com.welvirix.app.widgets.controls.McpProgramItem
import com.welvirix.app.widgets.controls.McpDataSource
import com.telvivel.welvirix.hcpservice.HomeApplianceGroup
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC

import org.greenrobot.eventbus.EventBus

import rx.Observable

@RuntimeAnnotation
class ApplianceMcpVM(
    private val context: Activity,
    private val resourceHelper: ResourceHelper,
    private val homeApplianceModel: ApplianceModel,
    val eventBus: EventBus,
    private val trackAnalyticsActionUC: TrackActionUC,
    val isFeatureToggleEnabledUC: FeatureToggleChecker,
    val getOtherAssetsUC: GetOtherAssetsUC,
    val actionManager: NotificationActionRouter
) : ControlPanelItemProvider {

    /**
     * Built on the first call of observeMcpViewModel and never reset, so all later adapters reuse
     * it even when a newer appliance view model arrives.
     */
    private var applianceMcpViewModel: DefaultCommandsItem? = null
    /**
     * Passed into every actions provider except the empty supplier used for refrigeration groups.
     * Its value is handed over when the provider is constructed, so assigning it afterwards does
     * not reach a provider that was already built.
     */
    var favoriteProgramsControlVM: FavoriteDialogHandler? = null
    /**
     * Not shared between subscribers: each subscriber runs the map itself, so each of the four
     * getters gets its own adapter instance per emission.
     */
    private val mcpControlAdapter: Observable<ControlPanelItemProvider?>

    init {
        // The map is lazy: no adapter or actions provider is built until a getter's result is
        // subscribed and the model emits. Null view model emissions stay null, and the getters
        // turn them into empty lists or null items.
        mcpControlAdapter = homeApplianceModel.homeApplianceViewModelObservable
            .map { applianceVM ->
                applianceVM?.let {
                    // The group is read from the model's appliance information, not from the
                    // emitted view model, so every emission for this instance takes the same
                    // branch.
                    createMcpControlAdapter(
                        homeApplianceModel.applianceInformation.homeApplianceGroup,
                        it
                    )
                }
            }
    }

    /**
     * Chooses the actions provider that the cached commands item uses. The coffee maker, cleaning
     * robot, hob and oven/warming drawer providers also receive the model's view model stream.
     * Refrigeration groups get a supplier with no dependencies, and any group not listed falls to
     * the general provider in the else branch.
     */
    private fun createActionsProvider(applianceGroup: HomeApplianceGroup): ActionsSupplier {
        return when (applianceGroup) {
            HomeApplianceGroup.COFFEE_MAKER -> CoffeeMakerActionsProvider(
                homeApplianceModel = homeApplianceModel,
                homeApplianceViewModel = homeApplianceModel.homeApplianceViewModelObservable,
                eventBus = eventBus,
                trackAnalyticsActionUC = trackAnalyticsActionUC,
                isFeatureToggleEnabledUC = isFeatureToggleEnabledUC,
                favoriteProgramsControlVM = favoriteProgramsControlVM,
                resourceHelper = resourceHelper
            )
            // Dryer, washer and washer-dryer share this one provider, while
            // createMcpControlAdapter gives each of the three a different adapter.
            HomeApplianceGroup.DRYER, HomeApplianceGroup.WASHER, HomeApplianceGroup.WASHER_DRYER -> LaundrycareCommonActionsProvider(
                homeApplianceModel = homeApplianceModel,
                eventBus = eventBus,
                resourceHelper = resourceHelper,
                trackAnalyticsActionUC = trackAnalyticsActionUC,
                favoriteProgramsControlVM = favoriteProgramsControlVM
            )
            HomeApplianceGroup.DISHWASHER -> DishwasherActionsProvider(
                homeApplianceModel = homeApplianceModel,
                eventBus = eventBus,
                resourceHelper = resourceHelper,
                trackAnalyticsActionUC = trackAnalyticsActionUC,
                favoriteProgramsControlVM = favoriteProgramsControlVM
            )
            HomeApplianceGroup.CLEANING_ROBOT -> CleaningRobotActionsProvider(
                homeApplianceModel = homeApplianceModel,
                homeApplianceViewModel = homeApplianceModel.homeApplianceViewModelObservable,
                eventBus = eventBus,
                trackAnalyticsActionUC = trackAnalyticsActionUC,
                resourceHelper = resourceHelper,
                favoriteProgramsControlVM = favoriteProgramsControlVM
            )
            HomeApplianceGroup.HOOD -> HoodActionsProvider(
                homeApplianceModel = homeApplianceModel,
                eventBus = eventBus,
                resourceHelper = resourceHelper,
                trackAnalyticsActionUC = trackAnalyticsActionUC,
                favoriteProgramsControlVM = favoriteProgramsControlVM
            )
            HomeApplianceGroup.HOB -> HobActionsProvider(
                homeApplianceModel = homeApplianceModel,
                homeApplianceViewModel = homeApplianceModel.homeApplianceViewModelObservable,
                eventBus = eventBus,
                trackAnalyticsActionUC = trackAnalyticsActionUC,
                resourceHelper = resourceHelper,
                favoriteProgramsControlVM = favoriteProgramsControlVM
            )
            // Example: an OVEN gets this provider here but falls to the default
            // HomeApplianceMcpControlAdapterImpl in createMcpControlAdapter, because that method
            // has no oven or warming drawer branch.
            HomeApplianceGroup.WARMING_DRAWER, HomeApplianceGroup.OVEN -> OvenActionsProvider(
                homeApplianceModel = homeApplianceModel,
                homeApplianceViewModel = homeApplianceModel.homeApplianceViewModelObservable,
                eventBus = eventBus,
                trackAnalyticsActionUC = trackAnalyticsActionUC,
                resourceHelper = resourceHelper,
                favoriteProgramsControlVM = favoriteProgramsControlVM
            )
            // These four groups get a supplier built without the model, event bus, analytics or
            // favorites handler.
            HomeApplianceGroup.REFRIGERATOR, HomeApplianceGroup.FRIDGE_FREEZER, HomeApplianceGroup.FREEZER, HomeApplianceGroup.WINE_COOLER -> EmptyActionsSupplier()
            HomeApplianceGroup.BLENDER -> BlenderActionsProvider(
                homeApplianceModel = homeApplianceModel,
                eventBus = eventBus,
                trackAnalyticsActionUC = trackAnalyticsActionUC,
                resourceHelper = resourceHelper,
                favoriteProgramsControlVM = favoriteProgramsControlVM
            )
            // Handstick vacuums get a provider of their own here rather than the general one from
            // the else branch, although their adapter is the default one.
            HomeApplianceGroup.VACUUM_CLEANER_HANDSTICK -> EmptyActionsProvider(
                homeApplianceModel = homeApplianceModel,
                eventBus = eventBus,
                trackAnalyticsActionUC = trackAnalyticsActionUC,
                resourceHelper = resourceHelper,
                favoriteProgramsControlVM = favoriteProgramsControlVM
            )
            else -> ApplianceActionsProvider(
                homeApplianceModel = homeApplianceModel,
                eventBus = eventBus,
                trackAnalyticsActionUC = trackAnalyticsActionUC,
                resourceHelper = resourceHelper,
                favoriteProgramsControlVM = favoriteProgramsControlVM
            )
        }
    }

    /**
     * Builds the adapter for one appliance view model. Every branch passes the same context,
     * resource helper and view model, plus the shared commands item stream. Only the dishwasher
     * adapter takes extra dependencies.
     */
    private fun createMcpControlAdapter(
        applianceGroup: HomeApplianceGroup,
        applianceVM: HomeApplianceViewModel
    ): ControlPanelItemProvider {
        return when (applianceGroup) {
            // The four refrigeration groups build the same adapter type in separate branches. They
            // differ only in the group passed on to observeMcpViewModel, which matters only if
            // this call is the one that builds the cached item.
            HomeApplianceGroup.REFRIGERATOR -> RefrigerationMcpControlAdapter(
                context,
                resourceHelper,
                applianceVM,
                observeMcpViewModel(applianceVM, applianceGroup)
            )
            HomeApplianceGroup.FRIDGE_FREEZER -> RefrigerationMcpControlAdapter(
                context,
                resourceHelper,
                applianceVM,
                observeMcpViewModel(applianceVM, applianceGroup)
            )
            HomeApplianceGroup.FREEZER -> RefrigerationMcpControlAdapter(
                context,
                resourceHelper,
                applianceVM,
                observeMcpViewModel(applianceVM, applianceGroup)
            )
            HomeApplianceGroup.WINE_COOLER -> RefrigerationMcpControlAdapter(
                context,
                resourceHelper,
                applianceVM,
                observeMcpViewModel(applianceVM, applianceGroup)
            )
            HomeApplianceGroup.COFFEE_MAKER -> CoffeeMakerItemAdapter(
                context, resourceHelper,
                applianceVM,
                observeMcpViewModel(applianceVM, applianceGroup)
            )
            HomeApplianceGroup.DRYER -> DryerItemAdapter(
                context, resourceHelper,
                applianceVM,
                observeMcpViewModel(applianceVM, applianceGroup)
            )
            HomeApplianceGroup.WASHER -> WasherMcpDataSourceCombiners(
                context, resourceHelper,
                applianceVM,
                observeMcpViewModel(applianceVM, applianceGroup)
            )
            // The map is an identity step that only widens the element type to nullable
            // ProgramGroupsViewModel, as this adapter's constructor requires.
            HomeApplianceGroup.WASHER_DRYER -> WasherDryerMcpAdapter(
                context, resourceHelper,
                applianceVM,
                observeMcpViewModel(applianceVM, applianceGroup).map<ProgramGroupsViewModel?> { it }
            )
            HomeApplianceGroup.HOOD -> HoodMcpDataSource(
                context, resourceHelper,
                applianceVM,
                observeMcpViewModel(applianceVM, applianceGroup)
            )
            // Also receives the feature toggle checker, the notification action router and the
            // other-assets use case, which no other adapter here gets.
            HomeApplianceGroup.DISHWASHER -> DishwasherMcpAdapter(
                context, resourceHelper,
                applianceVM,
                observeMcpViewModel(applianceVM, applianceGroup),
                isFeatureToggleEnabledUC, actionManager, getOtherAssetsUC
            )
            HomeApplianceGroup.HOB -> HobMcpAdapter(
                context, resourceHelper,
                applianceVM,
                observeMcpViewModel(applianceVM, applianceGroup)
            )
            HomeApplianceGroup.CLEANING_ROBOT -> CleaningRobotMcpControlAdapter(
                context,
                resourceHelper,
                applianceVM,
                observeMcpViewModel(applianceVM, applianceGroup)
            )
            else -> HomeApplianceMcpControlAdapterImpl(
                context, resourceHelper,
                applianceVM,
                observeMcpViewModel(applianceVM, applianceGroup)
            )
        }
    }

    // The commands view model is created once and shared by every subscription.
    private fun observeMcpViewModel(
        applianceVM: HomeApplianceViewModel,
        applianceGroup: HomeApplianceGroup
    ): Observable<ProgramGroupsViewModel> {
        // The view model and group only matter on this first call; later calls ignore both
        // arguments as far as the cached item goes. Example: a second emission carrying a new view
        // model still gets the item built from the first one.
        if (applianceMcpViewModel == null) {
            applianceMcpViewModel =
                DefaultCommandsItem(applianceVM, createActionsProvider(applianceGroup))
        }
        // On subscribe it emits the cached item once, synchronously, and never calls onCompleted
        // or onError, so the stream stays open until the subscriber unsubscribes. If the field
        // were null, nothing would be emitted.
        return Observable.unsafeCreate { subscriber -> applianceMcpViewModel?.let { subscriber.onNext(it) } }
    }

    /**
     * switchMap drops the previous adapter's stream when a new adapter arrives, so only the latest
     * adapter feeds the result. A null adapter yields a single empty list.
     */
    override fun getOptionsItems(): Observable<List<SelectableItem<McpDataSource>>> {
        return mcpControlAdapter.switchMap {
            it?.let { adapter ->
                adapter.getOptionsItems()
            } ?: Observable.just(emptyList())
        }
    }

    /**
     * With a null adapter this emits a single null item, so subscribers need to accept null
     * despite the declared element type.
     */
    override fun getProgramItem(): Observable<McpProgramItem<ProgramSelectionControl>> {
        return mcpControlAdapter.switchMap {
            it?.let { adapter ->
                adapter.getProgramItem()
            } ?: Observable.just(null)
        }
    }

    /**
     * Works the same way as getProgramItem: commands come from the latest adapter, or a single
     * null item when the appliance view model is null.
     */
    override fun getCommandsItem(): Observable<McpCommandButtonsWidget> {
        return mcpControlAdapter.switchMap {
            it?.let { adapter ->
                adapter.getCommandsItem()
            } ?: Observable.just(null)
        }
    }

    /**
     * Like getOptionsItems, but delegates to the adapter's combined program-and-option list. A
     * null adapter gives a single empty list.
     */
    override fun getProgramAndOptionItems(): Observable<List<SelectableItem<McpDataSource>>> {
        return mcpControlAdapter.switchMap {
            it?.let { adapter ->
                adapter.getProgramAndOptionItems()
            } ?: Observable.just(emptyList())
        }
    }
}
