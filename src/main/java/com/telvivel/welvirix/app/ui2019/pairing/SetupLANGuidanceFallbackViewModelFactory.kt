/*
 * Creates SetupLANGuidanceFallbackViewModel with the Application from the creation extras and a
 * PairingHandler. The handler is built from the binding manager, discovery service, account
 * property and module manager held by the factory. Each create call builds its own PairingHandler,
 * so view models from separate calls never share one.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.telvivel.welvirix.app.model.dao.Account
import com.telvivel.welvirix.app.services.discovery.HomeApplianceDiscovery
import com.telvivel.welvirix.app.ui2019.pairing.utils.PairingHandler
import app.modules.manager.HomeApplianceModuleManager
import app.properties.BaseProperty
import ui.bindings.BindingManager

class SetupLANGuidanceFallbackViewModelFactory(
    private val binder: BindingManager,
    private val homeApplianceDiscovery: HomeApplianceDiscovery,
    private val account: BaseProperty<Account>,
    private val moduleManager: HomeApplianceModuleManager
) :
    ViewModelProvider.Factory
{
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T
    {
        if (SetupLANGuidanceFallbackViewModel::class.java.isAssignableFrom(modelClass))
        {
            // checkNotNull throws IllegalStateException if the extras carry no Application.
            val application: Application =
                checkNotNull(extras[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY])
            val pairingHandler = PairingHandler(binder, homeApplianceDiscovery, account, moduleManager)
            return SetupLANGuidanceFallbackViewModel(application, pairingHandler) as T
        }
        // Requests for any other ViewModel class throw RuntimeException.
        throw RuntimeException("ViewModel not Found")
    }
}
