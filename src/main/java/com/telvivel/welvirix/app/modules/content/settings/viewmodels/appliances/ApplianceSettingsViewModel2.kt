/*
 * An appliance overview screen whose item list comes from a single
 * ApplianceSettingGroupsViewModel, limited to the given setting group names. Most constructor
 * values are passed straight to ApplianceOverviewViewModel. The groups view model is built during
 * construction from inherited members (allSettingsFilter, binder, presentationMode and
 * observeHcaVisible()), together with the group names and the header flag.
 */
package com.telvivel.welvirix.app.modules.content.settings.viewmodels.appliances

import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred
import com.telvivel.welvirix.app.DaoManager
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingItem2
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel
import com.telvivel.welvirix.app.services.localization.multihub.HubBackendStore
import com.telvivel.welvirix.app.services.rest.RestClient
import com.telvivel.welvirix.app.ui2019.appliances.models.favorites.FavoriteProgramsProvider
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.utils.RuntimeAnnotation
import com.telvivel.welvirix.shared.analytics.usecase.TrackPageUC
import app.devsettings.DeveloperSettings
import app.modules.manager.HomeApplianceModuleManager
import org.greenrobot.eventbus.EventBus
import rx.Observable
import app.toggles.FeatureToggleChecker

@StabilityInferred(parameters = 0)
@RuntimeAnnotation
open class ApplianceSettingsViewModel2(
    context: Context,
    dao: DaoManager,
    resourceHelper: ResourceHelper,
    backendService: HubBackendStore,
    eventBus: EventBus,
    isFeatureToggleEnabledUC: FeatureToggleChecker,
    userSettings: DeveloperSettings,
    restClient: RestClient,
    homeApplianceViewModel: HomeApplianceViewModel,
    settingsJson: String,
    moduleManager: HomeApplianceModuleManager,
    settingsGroupName: List<String>,
    showGroupSettingHeaderItemView: Boolean,
    clearTrackingPageNameUC: TrackPageUC,
    favoriteProgramsProvider: FavoriteProgramsProvider
) : ApplianceOverviewViewModel(
    dao,
    resourceHelper,
    context,
    backendService,
    eventBus,
    isFeatureToggleEnabledUC,
    userSettings,
    restClient,
    homeApplianceViewModel,
    settingsJson,
    moduleManager,
    clearTrackingPageNameUC,
    favoriteProgramsProvider
) {

    /**
     * Kotlin runs property initializers after the superclass constructor, so the inherited members
     * read here are already set up. The two observables fill the groups view model's hcaAvailable
     * and areSettingsWithServerInteractionEnabled parameters by position.
     */
    private val groupsViewModel =
        ApplianceSettingGroupsViewModel(
            allSettingsFilter,
            resourceHelper,
            homeApplianceViewModel,
            binder,
            context,
            eventBus,
            isFeatureToggleEnabledUC,
            presentationMode.observe(),
            observeHcaVisible(),
            restClient,
            settingsJson,
            dao,
            moduleManager,
            settingsGroupName,
            showGroupSettingHeaderItemView
        )

    /**
     * The groups view model caches its list on the first call, so later loads emit the same items.
     */
    override fun loadItemsSource(): Observable<List<SettingItem2>> = groupsViewModel.getSettingItems()

}
