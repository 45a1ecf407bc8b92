/*
 * Backs the appliance settings screen; when isSettings is false, the same screen shows statistics
 * instead. The flag picks both the title string and the JSON asset that describes the content.
 * loadSettingsContent maps the appliance's view-model stream into an ApplianceOverviewViewModel
 * built from the injected collaborators plus that JSON, and caches the result in observableCache
 * under a fixed key. Without an appliance model, the stream emits a single null.
 */
package com.telvivel.welvirix.app.ui2019.appliances.settings

import android.app.Application
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.DaoManager
import com.telvivel.welvirix.app.modules.content.settings.viewmodels.appliances.ApplianceOverviewViewModel
import com.telvivel.welvirix.app.services.localization.multihub.HubBackendStore
import com.telvivel.welvirix.app.services.rest.RestClient
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import com.telvivel.welvirix.app.ui2019.appliances.models.favorites.FavoriteProgramsProvider
import com.telvivel.welvirix.app.ui2019.base.BaseViewModel
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.shared.analytics.usecase.TrackPageUC
import app.toggles.FeatureToggleChecker
import app.modules.manager.HomeApplianceModuleManager
import org.greenrobot.eventbus.EventBus
import rx.Observable
import app.devsettings.DeveloperSettings

class ApplianceSettingsVM(
    application: Application,
    val homeApplianceModel: ApplianceModel?,
    private val resourceHelper: ResourceHelper,
    private val dao: DaoManager,
    private val backendService: HubBackendStore,
    private val eventBus: EventBus,
    private val isFeatureToggleEnabledUC: FeatureToggleChecker,
    private val userSettings: DeveloperSettings,
    private val restClient: RestClient,
    private val moduleManager: HomeApplianceModuleManager,
    private val clearTrackingPageNameUC: TrackPageUC,
    private val favoriteProgramsProvider: FavoriteProgramsProvider,
    val isSettings: Boolean
) : BaseViewModel(application) {

    fun getTitle(): Observable<String> {
        return Observable.just(
            resourceHelper.getString(
                if (isSettings) R.string.appliance_settings_title else R.string.appliance_statistics_title
            )
        )
    }

    fun loadSettingsContent(): Observable<ApplianceOverviewViewModel?> {
        // The content is described by a JSON asset that differs between settings and statistics
        val settingsJson = String(
            resourceHelper.readAssetBytes(
                if (isSettings) "settings/DetailedSettings.json" else "settings/Statistics.json"
            )
        )
        // The key ignores isSettings, which is fixed for each instance.
        return observableCache.cache("ApplianceSettingsVM.settingsHomeApplianceContentViewModel") {
            // If the model or its stream is null, Observable.just(null) is used instead. map
            // always yields a non-null object, so takeUntil completes after the first item; if
            // upstream emits A then B, only the overview for A is emitted.
            homeApplianceModel?.homeApplianceViewModelObservable?.map { homeApplianceViewModel ->
                ApplianceOverviewViewModel(
                    dao,
                    resourceHelper,
                    getApplication(),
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
                )
            }?.takeUntil { it != null }
                ?: Observable.just(null)
        }
    }
}
