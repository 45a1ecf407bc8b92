/*
 * Supplies SetupWPSGuidanceFallbackViewModel instances to ViewModelProvider: for that class,
 * create reads the Application from the creation extras, builds a PairingHandler from the four
 * injected services, and passes both to the view model along with a Handler on the main looper;
 * any other requested class throws RuntimeException.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import android.app.Application
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import app.modules.manager.HomeApplianceModuleManager
import app.properties.BaseProperty
import com.telvivel.welvirix.app.model.dao.Account
import com.telvivel.welvirix.app.services.discovery.HomeApplianceDiscovery
import com.telvivel.welvirix.app.ui2019.pairing.utils.PairingHandler
import ui.bindings.BindingManager

class PairingViewModelFactory (private val binder: BindingManager,
                               private val homeApplianceDiscovery: HomeApplianceDiscovery,
                               private val account: BaseProperty<Account>,
                               private val moduleManager: HomeApplianceModuleManager):
    ViewModelProvider.Factory {


    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        if (SetupWPSGuidanceFallbackViewModel::class.java.isAssignableFrom(modelClass)) {
            // The Application comes from the creation extras, so the provider must supply
            // APPLICATION_KEY; otherwise checkNotNull throws IllegalStateException.
            @Suppress("UNCHECKED_CAST")
            val application: Application = checkNotNull(extras[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY])
            // Each created view model gets its own new PairingHandler.
            val pairingHandler = PairingHandler(binder, homeApplianceDiscovery, account, moduleManager)
            return SetupWPSGuidanceFallbackViewModel(application, pairingHandler, Handler(Looper.getMainLooper())) as T
        }
        throw RuntimeException("ViewModel not Found")
    }
}
