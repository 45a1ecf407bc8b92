/*
 * Creates the update-settings view model for one appliance. It resolves the module controller by
 * identifier when the view model is first requested. It forwards the optional account, the REST
 * client, the resource helper and the controller's analytics provider.
 */
package com.telvivel.welvirix.app.ui2019.installation.firmware_update.download

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import app.modules.manager.HomeApplianceModuleManager
import com.telvivel.welvirix.app.model.dao.Account
import com.telvivel.welvirix.app.services.rest.RestClient
import com.telvivel.welvirix.app.utils.ResourceHelper

class FirmwareDownloadUpdateSettingsViewModelFactory(
    private val resourceHelper: ResourceHelper,
    private val moduleManager: HomeApplianceModuleManager,
    private val restClient: RestClient,
    private val account: Account?,
    private val haIdentifier: String
): ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        if (FirmwareDownloadUpdateSettingsViewModel::class.java.isAssignableFrom(modelClass)) {
            // A missing module is not an error here: the controller and the analytics both reach
            // the view model as null.
            val moduleController = moduleManager.getModuleByHaId(haIdentifier)
            val application = checkNotNull(extras[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY])
            val analytics = moduleController?.homeApplianceModel?.analyticsDataProvider
            return FirmwareDownloadUpdateSettingsViewModel(application, resourceHelper, restClient, account, moduleController, analytics) as T
        }
        // A request for any unrelated view model class ends in a RuntimeException.
        throw RuntimeException("ViewModel not Found")
    }
}
