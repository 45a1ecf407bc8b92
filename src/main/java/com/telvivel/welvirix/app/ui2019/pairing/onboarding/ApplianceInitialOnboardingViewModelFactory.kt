/*
 * Creates ApplianceInitialOnboardingViewModel from the values given to the constructor, the
 * Application taken from CreationExtras and a TrackActionUC taken from Koin. Each create call
 * builds a new HAOnboardingHelper from the same feature toggle checker and developer settings, and
 * it also hands those two to the view model.
 */
package com.telvivel.welvirix.app.ui2019.pairing.onboarding

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import app.devsettings.DeveloperSettings
import app.toggles.FeatureToggleChecker
import com.telvivel.welvirix.app.ui2019.appliances.models.modelrepo.HomeApplianceModelRepo
import com.telvivel.welvirix.app.ui2019.pairing.onboarding.restart.HAOnboardingHelper
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.hcpservice.HomeApplianceDiscoveryResult
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class ApplianceInitialOnboardingViewModelFactory(
        private val resourceHelper: ResourceHelper,
        private val identifier: String,
        private val applianceType: String,
        private val userSettings: DeveloperSettings,
        private val isFeatureToggleEnabledUC: FeatureToggleChecker,
        private val homeApplianceDiscoveryResult: HomeApplianceDiscoveryResult?,
        private val homeApplianceModelRepo: HomeApplianceModelRepo,
) : ViewModelProvider.Factory, KoinComponent {

    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        // Only ApplianceInitialOnboardingViewModel or a subclass of it passes this check; any
        // other class ends in a RuntimeException.
        return if (ApplianceInitialOnboardingViewModel::class.java.isAssignableFrom(modelClass)) {
            // The extras must hold the Application; without it, error throws an
            // IllegalStateException before anything is built.
            val application = extras[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY]
                    ?: error("Required value was null.")
            // This is resolved through Koin on every create call rather than passed in by the
            // caller.
            val trackActionUC: TrackActionUC = get()
            val helper = HAOnboardingHelper(isFeatureToggleEnabledUC, userSettings)
            return ApplianceInitialOnboardingViewModel(
                    application,
                    resourceHelper,
                    trackActionUC,
                    helper,
                    identifier,
                    applianceType,
                    isFeatureToggleEnabledUC,
                    homeApplianceDiscoveryResult,
                    homeApplianceModelRepo,
            ) as T
        } else throw RuntimeException("ViewModel not Found")
    }

}
