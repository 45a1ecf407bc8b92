/*
 * Creates the LAN pairing guidance view model from the dependencies given to the factory's
 * constructor. Each call to create builds a new PairingHandler from the binder, discovery service,
 * account property and module manager. The Application comes from the CreationExtras the
 * ViewModelProvider supplies, and the two nullable identifier strings are passed through
 * unchanged.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import app.properties.BaseProperty
import app.modules.manager.HomeApplianceModuleManager
import com.telvivel.welvirix.app.base.LoggingBinder
import com.telvivel.welvirix.app.model.dao.Account
import com.telvivel.welvirix.app.services.discovery.HomeApplianceDiscovery
import com.telvivel.welvirix.app.services.rest.RestClient
import com.telvivel.welvirix.app.ui2019.pairing.utils.PairingHandler

@StabilityInferred(parameters = 0)
class LanPairingGuidanceViewModelFactory(
    private val restClient: RestClient,
    private val binder: LoggingBinder,
    private val homeApplianceDiscovery: HomeApplianceDiscovery,
    private val account: BaseProperty<Account>,
    private val moduleManager: HomeApplianceModuleManager,
    private val vib: String?,
    private val pseudoVib: String?
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        // isAssignableFrom is true only when modelClass is LanPairingGuidanceViewModel or a
        // subclass of it, so a request for any other view model class fails here with a
        // RuntimeException instead of returning the wrong type.
        if (!LanPairingGuidanceViewModel::class.java.isAssignableFrom(modelClass)) {
            throw RuntimeException("ViewModel not Found")
        }

        // checkNotNull throws IllegalStateException if the extras carry no APPLICATION_KEY entry,
        // so the view model is never built without an Application.
        return LanPairingGuidanceViewModel(
            checkNotNull(extras[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY]),
            restClient,
            PairingHandler(
                binder,
                homeApplianceDiscovery, account, moduleManager
            ),
            vib,
            pseudoVib
        ) as T
    }
}
