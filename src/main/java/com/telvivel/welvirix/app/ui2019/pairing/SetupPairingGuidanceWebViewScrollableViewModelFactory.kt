/*
 * Creates the scrollable web-view pairing guidance view model from the dependencies given to the
 * factory's constructor. Each create call builds a new PairingHandler from the BindingManager
 * binder, discovery service, account property and module manager. That handler is passed together
 * with the Application taken from the CreationExtras, an optional earlier discovery result and the
 * two identifier strings.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import app.properties.BaseProperty
import app.modules.manager.HomeApplianceModuleManager
import com.telvivel.welvirix.app.model.dao.Account
import com.telvivel.welvirix.app.services.discovery.HomeApplianceDiscovery
import com.telvivel.welvirix.app.services.rest.RestClient
import com.telvivel.welvirix.app.ui2019.pairing.utils.PairingHandler
import com.telvivel.welvirix.app.utils.AnalyticsTrackingImpl
import com.telvivel.welvirix.hcpservice.HomeApplianceDiscoveryResult
import ui.bindings.BindingManager

@StabilityInferred(parameters = 0)
class SetupPairingGuidanceWebViewScrollableViewModelFactory(
    private val account: BaseProperty<Account>,
    private val homeApplianceDiscovery: HomeApplianceDiscovery,
    private val binder: BindingManager,
    private val restClient: RestClient,
    private val moduleManager: HomeApplianceModuleManager,
    private val homeApplianceDiscoveryResult: HomeApplianceDiscoveryResult?,
    private val vib: String?,
    private val pseudoVib: String?,
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        // Only SetupPairingGuidanceWebViewScrollableViewModel or a subclass passes this check. Any
        // other requested class gets a RuntimeException.
        if (!SetupPairingGuidanceWebViewScrollableViewModel::class.java.isAssignableFrom(modelClass)) {
            throw RuntimeException("ViewModel not Found")
        }

        // checkNotNull throws IllegalStateException if the extras carry no Application. The
        // tracking dependency is always the AnalyticsTrackingImpl object, and the factory's
        // constructor offers no way to replace it.
        return SetupPairingGuidanceWebViewScrollableViewModel(
            checkNotNull(extras[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY]),
            restClient,
            PairingHandler(
                binder,
                homeApplianceDiscovery, account, moduleManager
            ),
            homeApplianceDiscoveryResult,
            vib,
            pseudoVib,
            trackingUtils = AnalyticsTrackingImpl
        ) as T
    }
}
