/*
 * Supplies a dashboard quick-action tile for hob appliances that opens the hood (ventilation)
 * settings in a modal. Its title, icon, colour and empty state text are fixed values, while
 * visibility follows the appliance's connection and whether the ventilation setting is available.
 * A click records a tracking action and posts a modal event. The modal's items come from
 * buildSettingItems, which relies on loadSettingsContent to turn the bundled settings JSON and
 * each emitted appliance view model into a settings view model limited to the hood group.
 * performAction releases the shared observable cache and the view binder.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions

import com.telvivel.welvirix.app.utils.providers.resourceHelper
import android.content.Context
import android.view.View
import app.homeappliance.data.ApplianceAvailabilityReader
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.DependencyProvider
import com.telvivel.welvirix.app.base.LoggingBinder
import com.telvivel.welvirix.app.base.ObservableCache
import com.telvivel.welvirix.app.event_bus.ShowModalViewEvent
import com.telvivel.welvirix.app.modal_views.ModalViewSequence
import com.telvivel.welvirix.app.modal_views.settings.viewmodels.FilteredSettingsViewModel
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingItem2
import com.telvivel.welvirix.app.modules.content.settings.viewmodels.appliances.ApplianceSettingsViewModel2
import com.telvivel.welvirix.app.modules.homeappliance.hob.viewmodels.HobViewModel
import com.telvivel.welvirix.app.tracking.usecases.GetApplianceTrackingContextDataUC
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import com.telvivel.welvirix.app.ui2019.appliances.models.favorites.FavoriteProgramsProvider
import com.telvivel.welvirix.app.utils.providers.BackendServiceProvider
import com.telvivel.welvirix.app.utils.providers.EventBusProvider
import com.telvivel.welvirix.app.utils.providers.ModuleManagerProvider
import com.telvivel.welvirix.app.utils.providers.ResourceHelperProvider
import com.telvivel.welvirix.app.utils.providers.RestClientProvider
import com.telvivel.welvirix.core.homeappliance.api.data.HomeApplianceGroup
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import com.telvivel.welvirix.shared.analytics.usecase.TrackPageUC
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValue
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValueAttr
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValue
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValueRes
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueEmpty
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import com.telvivel.welvirix.shared.utilities.extensions.andAll
import com.telvivel.welvirix.shared.utilities.extensions.asObservableWithDefaults
import app.devsettings.DeveloperSettings
import app.homeappliance.HaBooleanSource
import kotlinx.coroutines.flow.distinctUntilChanged
import rx.Observable
import app.toggles.FeatureToggleChecker
import app.bindings.android.ViewEnabledBinder

/**
 * Most constructor dependencies are not used by the tile itself but are passed into the
 * ApplianceSettingsViewModel2 built in loadSettingsContent.
 */
class HoodSettingsQuickActionItemVM(
    homeApplianceModel: ApplianceModel,
    private val resourceHelperProvider: ResourceHelperProvider,
    private val eventBusProvider: EventBusProvider,
    private val context: Context,
    private val daoProvider: DependencyProvider,
    private val backendServiceProvider: BackendServiceProvider,
    private val isFeatureToggleEnabledUC: FeatureToggleChecker,
    private val userSettings: DeveloperSettings,
    private val restClientProvider: RestClientProvider,
    private val moduleManagerProvider: ModuleManagerProvider,
    private val clearTrackingPageNameUC: TrackPageUC,
    private val isApplianceConnectedUC: HaBooleanSource,
    private val isPropertyAvailableUC: ApplianceAvailabilityReader,
    private val getApplianceTrackingContextDataUC: GetApplianceTrackingContextDataUC,
    private val trackActionUC: TrackActionUC,
    private val favoriteProgramsProvider: FavoriteProgramsProvider,
) : DashQuickActionItemVM {
    private val applianceModel = homeApplianceModel
    /**
     * The single key used for tracking data, the connection flag and the property-availability
     * query.
     */
    private val applianceId = applianceModel.applianceInformation.identifier

    override val identifier: String
        get() = "HOB_SETTINGS_QUICK_ACTION_ID"

    /**
     * Matches only the HOB group, so the hood settings tile appears on hob dashboards.
     */
    override fun isVisibleFor(homeApplianceGroup: HomeApplianceGroup) = homeApplianceGroup == HomeApplianceGroup.HOB

    override val title: Observable<StringAppValue>
        get() = Observable.just(StringAppValueRes(R.string.hood_setting_quick_action_title))

    /**
     * Always empty, so the tile shows no status line under its title.
     */
    override val stateText: Observable<StringAppValue>
        get() = Observable.just(StringAppValueEmpty)

    override val icon: Observable<DrawableAppValue?>
        get() = Observable.just(DrawableAppValueRes(R.drawable.feature_hoodsettings_appliances_icon))

    override val contentColor: Observable<ColorAppValue>
        get() = Observable.just(ColorAppValueAttr(R.attr.onSurfaceColor1))

    override val actionName: String
        get() = "Cooking.Hob.Setting.Ventilation"

    /**
     * The bottom indicator is never shown for this tile.
     */
    override val bottomIndicatorVisible: Observable<Boolean>
        get() = Observable.just(false)

    /**
     * Each read of this property yields a new lambda. If the appliance's view model is not a
     * HobViewModel, the safe cast gives null and the click does nothing, with no tracking and no
     * modal.
     */
    override val clickAction: (View) -> Unit
        get() = {
            (applianceModel.homeApplianceViewModel as? HobViewModel)
                ?.let {
                    // Tracking context is fetched at click time, so it reflects the appliance
                    // state at the moment of the tap.
                    val applianceTrackingContext = getApplianceTrackingContextDataUC.getTrackingData(applianceId)
                    trackAction(trackActionUC, applianceTrackingContext)
                    // The event carries a one-element modal sequence. The settings are passed as
                    // an Observable rather than a finished list, and each emitted list is copied
                    // into a mutable list for the FilteredSettingsViewModel.
                    eventBusProvider.getEventBus().post(
                        ShowModalViewEvent(
                            ModalViewSequence(
                                listOf(
                                    FilteredSettingsViewModel(
                                        context,
                                        resourceHelperProvider.resourceHelper,
                                        buildSettingItems().map { it.toMutableList() }
                                    )
                                )
                            )
                        )
                    )
                }
        }

    /**
     * The tile is always enabled; whether it can be used is governed only by visible().
     */
    override fun enabled(): Observable<Boolean> = Observable.just(true)

    // Visible only while the appliance is connected and offers the ventilation setting
    override fun visible(): Observable<Boolean> =
        andAll(
            isApplianceConnectedUC.observeFlag(applianceId),
            isPropertyAvailableUC.observeAvailability(applianceId, "Cooking.Hob.Setting.Ventilation")
        ).distinctUntilChanged().asObservableWithDefaults()


    /**
     * switchMap drops the previous item stream whenever a new settings view model arrives. A null
     * view model becomes a single empty list. For example, emissions A, null, B give A's items,
     * then an empty list, then B's items.
     */
    private fun buildSettingItems(): Observable<List<SettingItem2>> {
        val listItemStream = loadSettingsContent()
        return listItemStream.switchMap {
            it?.settingItems ?: Observable.just(emptyList())
        }
    }

    /**
     * Only releases the subscriptions held in observableCache and unbinds lifecycleHelper; it does
     * not trigger the click behaviour.
     */
    override fun performAction() {
        observableCache.unsubscribeAll()
        lifecycleHelper.unbindAll()
    }

    /**
     * The asset is read synchronously each time this is called, before any subscription, and
     * Kotlin's String(ByteArray) decodes it as UTF-8.
     */
    private fun loadSettingsContent(): Observable<ApplianceSettingsViewModel2?> {
        val jsonText = String(
            resourceHelperProvider.resourceHelper
                .readAssetBytes("settings/DetailedSettings.json")
        )
        return applianceModel.homeApplianceViewModelObservable.map { homeAppliance ->
            homeAppliance ?: return@map null
            // A new settings view model is built for every emission, restricted to the
            // "SettingsGroup.HoodSettings" group and given the same JSON text.
            ApplianceSettingsViewModel2(
                context,
                daoProvider.provide(),
                resourceHelperProvider.resourceHelper,
                backendServiceProvider.getBackendService(),
                eventBusProvider.getEventBus(),
                isFeatureToggleEnabledUC,
                userSettings,
                restClientProvider.getRestClient(),
                homeAppliance,
                jsonText,
                moduleManagerProvider.getModuleManager(),
                listOf("SettingsGroup.HoodSettings"),
                false,
                clearTrackingPageNameUC,
                favoriteProgramsProvider
            )
        } ?: Observable.just<ApplianceSettingsViewModel2?>(null)
    }

    /**
     * Declared after the methods, but it is initialised during construction, so it exists before
     * performAction can be called.
     */
    private val observableCache = ObservableCache()

    /**
     * A LoggingBinder used through the ViewEnabledBinder type; performAction unbinds everything
     * bound to it.
     */
    private val lifecycleHelper: ViewEnabledBinder = LoggingBinder()
}
