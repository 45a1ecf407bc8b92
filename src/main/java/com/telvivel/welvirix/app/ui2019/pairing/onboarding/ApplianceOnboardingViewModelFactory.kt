/*
 * Builds ApplianceOnboardingViewModel instances from the dependencies held at construction plus
 * the Application taken from the creation extras. Each create call assembles a new
 * ApplianceOnboardingStepModelsProviderImpl and a new HAOnboardingHelper, so these are never
 * shared between view models. TrackActionUC is looked up from Koin and handed to both the step
 * provider and the view model. The identifier, applianceType and discoveryResult given to the
 * factory reach the view model unchanged.
 */
package com.telvivel.welvirix.app.ui2019.pairing.onboarding

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import app.devsettings.DeveloperSettings
import app.modules.manager.HomeApplianceModuleManager
import app.properties.BaseProperty
import app.properties.ValueProperty
import app.toggles.FeatureToggleChecker
import com.telvivel.welvirix.app.DaoManager
import com.telvivel.welvirix.app.base.LoggingBinder
import com.telvivel.welvirix.app.hcteasers.uimodels.TeaserListSource
import com.telvivel.welvirix.app.model.dao.Account
import com.telvivel.welvirix.app.modules.content.settings.viewmodels.appliances.AppliancesSettingsViewModelFactory
import com.telvivel.welvirix.app.services.localization.multihub.HubBackendStore
import com.telvivel.welvirix.app.services.rest.RestClient
import com.telvivel.welvirix.app.ui2019.appliances.models.modelrepo.HomeApplianceModelRepo
import com.telvivel.welvirix.app.ui2019.pairing.onboarding.restart.HAOnboardingHelper
import com.telvivel.welvirix.app.ui2019.pairing.onboarding.step.ApplianceOnboardingFeatureTilesProviderFactory
import com.telvivel.welvirix.app.ui2019.pairing.onboarding.step.ApplianceOnboardingStepModelsProviderImpl
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.hcpservice.HomeApplianceDiscoveryResult
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import org.greenrobot.eventbus.EventBus
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * Constructor values are kept for the lifetime of the factory and reused for every view model it
 * creates.
 */
class ApplianceOnboardingViewModelFactory(
    private val account: BaseProperty<Account>,
    private val resourceHelper: ResourceHelper,
    private val binder: LoggingBinder,
    private val backendService: HubBackendStore,
    private val homeApplianceModelRepo: HomeApplianceModelRepo,
    private val eventBus: EventBus,
    private val userSettings: DeveloperSettings,
    private val isFeatureToggleEnabledUC: FeatureToggleChecker,
    private val restClient: RestClient,
    private val dao: DaoManager,
    private val moduleManager: HomeApplianceModuleManager,
    private val identifier: String,
    private val applianceType: String,
    private val discoveryResult: HomeApplianceDiscoveryResult?,
    private val teaserProvider: TeaserListSource,
) : ViewModelProvider.Factory, KoinComponent {
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {

        // isAssignableFrom accepts ApplianceOnboardingViewModel or any of its supertypes as
        // modelClass, which keeps the unchecked cast at the end valid; any other class fails here
        // with a RuntimeException.
        if (!ApplianceOnboardingViewModel::class.java.isAssignableFrom(modelClass)) {
            throw RuntimeException("ViewModel not Found")
        }
        // checkNotNull throws IllegalStateException when the caller's extras carry no
        // APPLICATION_KEY entry.
        val application: Application = checkNotNull(extras[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY])
        // The same resolved instance is passed to both the step models provider and the view
        // model.
        val trackActionUC: TrackActionUC = get()
        // A new ValueProperty, AppliancesSettingsViewModelFactory and
        // ApplianceOnboardingFeatureTilesProviderFactory are created on each call instead of being
        // taken from the constructor.
        return ApplianceOnboardingViewModel(
            application,
            homeApplianceModelRepo,
            ApplianceOnboardingStepModelsProviderImpl(
                resourceHelper,
                binder,
                account,
                ValueProperty(),
                application,
                eventBus,
                userSettings,
                trackActionUC,
                isFeatureToggleEnabledUC,
                restClient,
                dao,
                moduleManager,
                backendService,
                AppliancesSettingsViewModelFactory(),
                ApplianceOnboardingFeatureTilesProviderFactory(),
                teaserProvider,
            ),
            trackActionUC,
            HAOnboardingHelper(isFeatureToggleEnabledUC, userSettings),
            identifier,
            applianceType,
            isFeatureToggleEnabledUC,
            discoveryResult
        ) as T
    }
}
