/*
 * Creates the release-notes view model for one appliance. It looks up the appliance's module
 * controller by identifier when the view model is created. It passes that controller's analytics
 * provider and the application taken from CreationExtras.
 */
package com.telvivel.welvirix.app.ui2019.installation.firmware_update.download

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import app.modules.manager.HomeApplianceModuleManager
import com.telvivel.welvirix.app.services.rest.RestClient
import com.telvivel.welvirix.app.utils.ResourceHelper

class FirmwareDownloadReleaseNotesViewModelFactory(private val resourceHelper: ResourceHelper,
                                        private val moduleManager: HomeApplianceModuleManager,
                                        private val restClient: RestClient,
                                        private val haIdentifier: String
):ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        if (FirmwareDownloadReleaseNotesViewModel::class.java.isAssignableFrom(modelClass)) {
            // May be null when no module matches haIdentifier. The view model then gets a null
            // controller and null analytics rather than this step failing.
            val moduleController = moduleManager.getModuleByHaId(haIdentifier)
            // checkNotNull throws IllegalStateException if the provider put no application into
            // the extras.
            val application = checkNotNull(extras[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY])
            val analytics = moduleController?.homeApplianceModel?.analyticsDataProvider
            return FirmwareDownloadReleaseNotesViewModel(application, resourceHelper, restClient, moduleController, analytics) as T
        }
        throw RuntimeException("ViewModel not Found")
    }
}
