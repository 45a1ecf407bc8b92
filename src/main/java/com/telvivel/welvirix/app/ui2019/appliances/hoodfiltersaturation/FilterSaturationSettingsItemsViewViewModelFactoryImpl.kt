/*
 * Builds the settings items for a hood's filter settings screen. createSettingsItems gets an
 * observable of ApplianceSettingsViewModel2 from loadSettingsViewModel. A new view model is built
 * for each non-null appliance view model that the ApplianceModel emits. It is limited to the
 * carbon, grease and electric filter setting groups, with group headers shown. switchMap then
 * follows only the newest view model's settingItems stream. A null model or a null appliance
 * emission becomes a single empty list.
 */
package com.telvivel.welvirix.app.ui2019.appliances.hoodfiltersaturation

import android.app.Application
import com.telvivel.welvirix.app.DependencyProvider
import app.devsettings.DeveloperSettings
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingItem2
import com.telvivel.welvirix.app.modules.content.settings.viewmodels.appliances.ApplianceSettingsViewModel2
import app.toggles.FeatureToggleChecker
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import com.telvivel.welvirix.app.ui2019.appliances.models.favorites.FavoriteProgramsProvider
import com.telvivel.welvirix.app.utils.providers.BackendServiceProvider
import com.telvivel.welvirix.app.utils.providers.EventBusProvider
import com.telvivel.welvirix.app.utils.providers.ModuleManagerProvider
import com.telvivel.welvirix.app.utils.providers.ResourceHelperProvider
import com.telvivel.welvirix.app.utils.providers.RestClientProvider
import com.telvivel.welvirix.shared.analytics.usecase.TrackPageUC
import rx.Observable

class FilterSaturationSettingsItemsViewViewModelFactoryImpl(
    private val application: Application,
    private val resourceHelperProvider: ResourceHelperProvider,
    private val eventBusProvider: EventBusProvider,
    private val daoProvider: DependencyProvider,
    private val backendServiceProvider: BackendServiceProvider,
    private val restClientProvider: RestClientProvider,
    private val moduleManagerProvider: ModuleManagerProvider,
    private val favoriteProgramsProvider: FavoriteProgramsProvider,
    private val clearPageNameUC: TrackPageUC,
    private val isFeatureToggleEnabledUC: FeatureToggleChecker
): FilterSaturationSettingsItemsViewModelFactory {

    /**
     * The DetailedSettings.json asset is read and decoded as UTF-8 once for each call, before the
     * null check, so it is read even when homeApplianceModel is null. In that case the result is
     * Observable.just(null), which emits one null and completes.
     */
    private fun loadSettingsViewModel(userSettings: DeveloperSettings, homeApplianceModel: ApplianceModel?): Observable<ApplianceSettingsViewModel2?> {
        val settingsResources =
            resourceHelperProvider.getResourceHelper().readAssetBytes("settings/DetailedSettings.json")
                .toString(Charsets.UTF_8)

        // Without an appliance model there is no view model to build
        return homeApplianceModel?.homeApplianceViewModelObservable?.map { homeAppliance ->
            if (homeAppliance == null) {
                // Emits null instead of filtering, so createSettingsItems can turn it into an
                // empty list and clear items that were shown before.
                return@map null
            } else {
                // The providers are asked for their dependencies here, each time an appliance is
                // emitted, not when the factory is constructed, so every view model gets whatever
                // they return at that moment.
                val settingsViewModel = ApplianceSettingsViewModel2(
                    context = application,
                    dao = daoProvider.provide(),
                    resourceHelper = resourceHelperProvider.getResourceHelper(),
                    backendService = backendServiceProvider.getBackendService(),
                    eventBus = eventBusProvider.getEventBus(),
                    isFeatureToggleEnabledUC = isFeatureToggleEnabledUC,
                    userSettings = userSettings,
                    restClient = restClientProvider.getRestClient(),
                    homeApplianceViewModel = homeAppliance,
                    settingsJson = settingsResources,
                    moduleManager = moduleManagerProvider.getModuleManager(),
                    settingsGroupName = listOf(
                        "SettingsGroup.CarbonFilterSettings",
                        "SettingsGroup.GreaseFilterSettings",
                        "SettingsGroup.ElectricFilterSettings"
                    ),
                    showGroupSettingHeaderItemView = true,
                    clearTrackingPageNameUC = clearPageNameUC,
                    favoriteProgramsProvider = favoriteProgramsProvider
                )
                return@map settingsViewModel
            }

        } ?: Observable.just(null)
    }

    /**
     * Shows the items of the latest appliance's settings view model, or an empty list when there
     * is no model or the appliance emitted null.
     */
    override fun createSettingsItems(
        userSettings: DeveloperSettings,
        homeApplianceModel: ApplianceModel?
    ): Observable<List<SettingItem2>> {
        // switchMap unsubscribes from the previous view model's settingItems when a new one
        // arrives. For example, if appliance A and then B are emitted, A's item updates stop once
        // B's view model is built.
        return loadSettingsViewModel(userSettings, homeApplianceModel).switchMap {
            // A null view model maps to one empty list, so subscribers always get a value instead
            // of waiting.
            it?.settingItems ?: Observable.just(listOf())
        }
    }
}
