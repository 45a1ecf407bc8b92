/*
 * Builds SetupPairingGuidanceFallbackViewModel instances for the lifecycle ViewModelProvider.
 * create takes the Application from the creation extras. It assembles a new PairingHandler from
 * the stored binder, discovery service, account property and module manager. It then hands that
 * handler to the view model together with the discovery result, which may be null. Any requested
 * class that is not this view model or a subclass of it makes create throw.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.telvivel.welvirix.app.model.dao.Account
import com.telvivel.welvirix.app.services.discovery.HomeApplianceDiscovery
import com.telvivel.welvirix.app.ui2019.pairing.utils.PairingHandler
import com.telvivel.welvirix.app.utils.AnalyticsTrackingImpl
import com.telvivel.welvirix.hcpservice.HomeApplianceDiscoveryResult
import app.modules.manager.HomeApplianceModuleManager
import app.properties.BaseProperty
import ui.bindings.BindingManager

class SetupPairingGuidanceFallbackViewModelFactory(
    private val account: BaseProperty<Account>,
    private val moduleManager: HomeApplianceModuleManager,
    private val homeApplianceDiscovery: HomeApplianceDiscovery,
    private val binder: BindingManager,
    private val homeApplianceDiscoveryResult: HomeApplianceDiscoveryResult?,
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        if (SetupPairingGuidanceFallbackViewModel::class.java.isAssignableFrom(modelClass)) {
            val application: Application =
                checkNotNull(extras[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY])

            // A fresh PairingHandler is made on each create call, so each view model gets its own
            // handler instance, though the collaborators passed into it are shared.
            val pairingHandler = PairingHandler(
                binder,
                homeApplianceDiscovery,
                account,
                moduleManager,
            )

            @Suppress("UNCHECKED_CAST")
            return SetupPairingGuidanceFallbackViewModel(
                application,
                pairingHandler,
                homeApplianceDiscoveryResult,
                AnalyticsTrackingImpl,
            ) as T
        }
        // Thrown for any requested class other than this view model or a subclass of it.
        throw RuntimeException("ViewModel not Found")
    }
}
