/*
 * Creates SetupPairingNoGuidanceFallbackViewModel instances for a ViewModelProvider. The
 * collaborators and identifiers captured by the constructor are combined, on each create call,
 * with the Application taken from CreationExtras, a TrackActionUC resolved from Koin and the
 * AnalyticsTrackingImpl object. The vib and pseudoVib values reach the view model as its vibResult
 * and knownPseudoVib parameters.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.telvivel.welvirix.app.model.dao.Account
import com.telvivel.welvirix.app.services.discovery.HomeApplianceDiscovery
import com.telvivel.welvirix.app.utils.AnalyticsTrackingImpl
import com.telvivel.welvirix.hcpservice.HomeApplianceDiscoveryResult
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import app.modules.manager.HomeApplianceModuleManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import app.properties.BaseProperty
import ui.bindings.BindingManager

class SetupPairingNoGuidanceFallbackViewModelFactory(
    private val account: BaseProperty<Account>,
    private val homeApplianceDiscovery: HomeApplianceDiscovery,
    private val binder: BindingManager,
    private val moduleManager: HomeApplianceModuleManager,
    private val guideNotAvailable: Boolean,
    private val vib: String?,
    private val pseudoVib: String?,
    private val homeApplianceDiscoveryResult: HomeApplianceDiscoveryResult?,
) : ViewModelProvider.Factory, KoinComponent {

    /**
     * modelClass must be the fallback view model class or a subclass of it. For any other class a
     * RuntimeException is thrown before the extras or Koin are touched. The final cast to T is
     * unchecked because of erasure, which is why the warning is suppressed.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        // Check for ViewModel
        if (!SetupPairingNoGuidanceFallbackViewModel::class.java.isAssignableFrom(modelClass))
            throw RuntimeException("ViewModel not Found")

        // get application param
        val application = checkNotNull(extras[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY])

        // Get action tracking use case
        val trackAction = get<TrackActionUC>()

        // Get Analytics Tracking
        val analyticsTracking = AnalyticsTrackingImpl

        // return created View Model
        return SetupPairingNoGuidanceFallbackViewModel(
            application = application,
            account = account,
            homeApplianceDiscovery = homeApplianceDiscovery,
            binder = binder,
            moduleManager = moduleManager,
            trackAnalyticsAction = trackAction,
            guideNotAvailable = guideNotAvailable,
            vibResult = vib,
            knownPseudoVib = pseudoVib,
            discoveryResult = homeApplianceDiscoveryResult,
            trackingUtils = analyticsTracking,
        ) as T
    }

}
