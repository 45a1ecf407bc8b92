/*
 * Builds SetupFirstBasicSettingsViewModel instances for the lifecycle ViewModelProvider. It passes
 * along the dependencies the factory holds, plus the Application taken from the creation extras.
 * create accepts only a requested class that SetupFirstBasicSettingsViewModel is assignable to,
 * and throws for any other class. Each call builds a new SettingsViewModelFactory and a
 * main-looper Handler, while the stored collaborators are shared by every view model this factory
 * creates.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import android.app.Application
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.telvivel.welvirix.app.DaoManager
import com.telvivel.welvirix.app.services.localization.multihub.HubBackendStore
import com.telvivel.welvirix.app.services.rest.RestClient
import com.telvivel.welvirix.app.ui2019.appliances.models.modelrepo.HomeApplianceModelRepo
import com.telvivel.welvirix.app.utils.AnalyticsTrackingImpl
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.hcpservice.HomeApplianceDiscoveryResult
import app.modules.manager.HomeApplianceModuleManager
import org.greenrobot.eventbus.EventBus
import app.devsettings.DeveloperSettings
import app.toggles.FeatureToggleChecker

class SetupFirstBasicSettingsViewModelFactory(
    private val resourceHelper: ResourceHelper,
    private val daoImpl: DaoManager,
    private val restClient: RestClient,
    private val isFeatureToggleEnabledUC: FeatureToggleChecker,
    private val userSettings: DeveloperSettings,
    private val moduleManager: HomeApplianceModuleManager,
    private val homeApplianceModelRepo: HomeApplianceModelRepo,
    private val eventBus: EventBus,
    private val backendService: HubBackendStore,
    private val homeApplianceDiscoveryResult: HomeApplianceDiscoveryResult,
    private val pseudoVib: String?,
) : ViewModelProvider.Factory {
    /**
     * The provider calls this with the requested class; isAssignableFrom accepts
     * SetupFirstBasicSettingsViewModel itself or any subclass of it.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        if (SetupFirstBasicSettingsViewModel::class.java.isAssignableFrom(modelClass)) {
            // checkNotNull throws IllegalStateException when the extras carry no Application under
            // APPLICATION_KEY.
            val application: Application =
                checkNotNull(extras[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY])
            @Suppress("UNCHECKED_CAST")
            return SetupFirstBasicSettingsViewModel(
                application,
                resourceHelper,
                daoImpl,
                restClient,
                isFeatureToggleEnabledUC,
                userSettings,
                moduleManager,
                homeApplianceModelRepo,
                eventBus,
                backendService,
                homeApplianceDiscoveryResult,
                homeApplianceDiscoveryResult.vib,
                pseudoVib,
                AnalyticsTrackingImpl,
                SettingsViewModelFactory(),
                Handler(Looper.getMainLooper()),
            ) as T
        }
        // Reached for every class not accepted above, so asking this factory for any other view
        // model fails at runtime.
        throw RuntimeException("ViewModel not Found")
    }
}
