/*
 * Supplies SetupLanWpsGuidanceViewModel to ViewModelProvider, passing it the vib and pseudoVib
 * fixed when the factory is built and a PairingHandler assembled from the binding, discovery,
 * account and module-manager dependencies.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.telvivel.welvirix.app.model.dao.Account
import com.telvivel.welvirix.app.services.discovery.HomeApplianceDiscovery
import com.telvivel.welvirix.app.services.rest.RestClient
import com.telvivel.welvirix.app.ui2019.pairing.utils.PairingHandler
import app.modules.manager.HomeApplianceModuleManager
import app.properties.BaseProperty
import ui.bindings.BindingManager

class SetupPairingViewModelFactory(
    private val restClient: RestClient,
    private val homeApplianceDiscovery: HomeApplianceDiscovery,
    private val binder: BindingManager,
    private val account: BaseProperty<Account>,
    private val moduleManager: HomeApplianceModuleManager,
    private val vib: String?,
    private val pseudoVib: String?,
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        if (SetupLanWpsGuidanceViewModel::class.java.isAssignableFrom(modelClass)) {
            // Throws IllegalStateException if the provider supplied no Application in the extras,
            // before the handler is built.
            val application = checkNotNull(extras[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY])
            // A new PairingHandler is made on every create call, so separate view models from this
            // factory never share one.
            val handler = PairingHandler(binder, homeApplianceDiscovery, account, moduleManager)
            return SetupLanWpsGuidanceViewModel(
                application,
                restClient,
                handler,
                vib,
                pseudoVib
            ) as T
        }
        // Any requested class that is not SetupLanWpsGuidanceViewModel or a subclass of it ends
        // here with an unchecked exception.
        throw RuntimeException("ViewModel not Found")
    }
}
