/*
 * Builds RemoteDiagnosticsViewModel for a ViewModelProvider. It pairs the Application taken from
 * the creation extras with the controller the module manager returns for the given appliance
 * identifier.
 */
package com.telvivel.welvirix.app.ui2019.installation.remote_diagnostics

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.telvivel.welvirix.app.utils.ResourceHelper
import app.modules.manager.HomeApplianceModuleManager

class RemoteDiagnosticsViewModelFactory(
    private val moduleManager: HomeApplianceModuleManager,
    private val haIdentifier: String,
    private val resourceHelper: ResourceHelper
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        return if (RemoteDiagnosticsViewModel::class.java.isAssignableFrom(modelClass)) {
            // checkNotNull throws IllegalStateException when the provider supplies no Application
            // in its extras.
            val application = checkNotNull(extras[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY])
            val homeApplianceController = moduleManager.getModuleByHaId(haIdentifier)
            RemoteDiagnosticsViewModel(application, homeApplianceController, resourceHelper) as T
        } else {
            // Any other requested class is refused, because this factory builds only one type.
            throw RuntimeException("ViewModel not Found")
        }
    }

}
