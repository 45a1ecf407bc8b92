/*
 * Creates ApplianceSettingsVM instances for the Android ViewModelProvider. The factory carries the
 * injected collaborators plus a fixed appliance identifier and settings flag. Each create call
 * looks up the appliance model in the repo and takes the Application from the CreationExtras
 * before building the view model. A request for any unrelated class throws.
 */
package com.telvivel.welvirix.app.ui2019.appliances.settings

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.telvivel.welvirix.app.DaoManager
import com.telvivel.welvirix.app.services.localization.multihub.HubBackendStore
import com.telvivel.welvirix.app.services.rest.RestClient
import com.telvivel.welvirix.app.ui2019.appliances.models.favorites.FavoriteProgramsProvider
import com.telvivel.welvirix.app.ui2019.appliances.models.modelrepo.HomeApplianceModelRepo
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.shared.analytics.usecase.TrackPageUC
import app.devsettings.DeveloperSettings
import app.modules.manager.HomeApplianceModuleManager
import org.greenrobot.eventbus.EventBus
import app.toggles.FeatureToggleChecker

/**
 * The repo is used only to resolve the model for haIdentifier and is not handed to the view model;
 * haIdentifier and isSettings are fixed for the factory's lifetime.
 */
class ApplianceSettingsVMFactory(
    private val resourceHelper: ResourceHelper,
    private val dao: DaoManager,
    private val backendService: HubBackendStore,
    private val eventBus: EventBus,
    private val isFeatureToggleEnabledUC: FeatureToggleChecker,
    private val userSettings: DeveloperSettings,
    private val restClient: RestClient,
    private val moduleManager: HomeApplianceModuleManager,
    private val homeApplianceModelRepo: HomeApplianceModelRepo,
    private val clearTrackingPageNameUC: TrackPageUC,
    private val favoriteProgramsProvider: FavoriteProgramsProvider,
    private val haIdentifier: String,
    private val isSettings: Boolean
) : ViewModelProvider.Factory {

    /**
     * Only the CreationExtras overload is overridden, so the Application must come from the extras
     * supplied by the provider.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        // The check passes when modelClass is ApplianceSettingsVM or a subclass of it.
        if (ApplianceSettingsVM::class.java.isAssignableFrom(modelClass)) {
            // The lookup runs on every create call, not when the factory is built.
            val applianceModel = homeApplianceModelRepo.getApplianceModel(haIdentifier)
            // checkNotNull throws IllegalStateException when the extras carry no Application.
            val application: Application =
                checkNotNull(extras[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY])

            // The unchecked cast to T relies on the assignability check above.
            return ApplianceSettingsVM(
                application = application,
                homeApplianceModel = applianceModel,
                resourceHelper = resourceHelper,
                dao = dao,
                backendService = backendService,
                eventBus = eventBus,
                isFeatureToggleEnabledUC = isFeatureToggleEnabledUC,
                userSettings = userSettings,
                restClient = restClient,
                moduleManager = moduleManager,
                clearTrackingPageNameUC = clearTrackingPageNameUC,
                favoriteProgramsProvider = favoriteProgramsProvider,
                isSettings = isSettings
            ) as T
        } else {
            // Any other requested class ends in this exception instead of returning a view model.
            throw RuntimeException("ViewModel not Found")
        }
    }
}
