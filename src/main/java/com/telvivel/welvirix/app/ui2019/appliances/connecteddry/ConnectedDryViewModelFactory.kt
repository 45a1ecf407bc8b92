/*
 * Builds the view model for one appliance's connected dry section. create reads the Application
 * from the extras, finds the module controller for the stored haIdentifier, builds a
 * ConnectedDryViewModel and wraps it in a section view model. TrackActionUC comes from Koin on
 * each call, while the other dependencies come through the constructor.
 */
package com.telvivel.welvirix.app.ui2019.appliances.connecteddry

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.telvivel.welvirix.app.DaoManager
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.GetFeatureKeyTitleUC
import com.telvivel.welvirix.app.modules.homeappliance.laundrycare.dryer.connecteddry.ConnectedDryViewModel
import com.telvivel.welvirix.app.services.localization.multihub.HubBackendStore
import com.telvivel.welvirix.app.services.rest.RestClient
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import app.devsettings.DeveloperSettings
import app.modules.manager.HomeApplianceModuleManager
import org.greenrobot.eventbus.EventBus
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class ConnectedDryViewModelFactory(
    private val daoImpl: DaoManager,
    private val resourceHelper: ResourceHelper,
    private val userSettings: DeveloperSettings,
    private val restClient: RestClient,
    private val moduleManager: HomeApplianceModuleManager,
    private val backendService: HubBackendStore,
    private val haIdentifier: String,
    private val eventBus: EventBus,
    private val featureKeyTitleUC: GetFeatureKeyTitleUC
) : ViewModelProvider.Factory, KoinComponent {

    /**
     * modelClass is never read. The result is always a ConnectedDrySectionViewModel cast unchecked
     * to T, so request only that type from this factory.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        // checkNotNull throws IllegalStateException when the extras carry no Application, before
        // anything is built.
        val application = checkNotNull(extras[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY]) as Application

        // Can be null, as the ?. below shows. A null controller is passed on, and the section then
        // gets a null ApplianceModel.
        val moduleController = moduleManager.getModuleByHaId(haIdentifier)
        // Koin throws here if no TrackActionUC definition is registered.
        val trackActionUC: TrackActionUC = get()
        val isHaaSConnected = backendService.observeConnected()

        val connectedDryViewModel = ConnectedDryViewModel(
            daoImpl,
            resourceHelper,
            userSettings,
            application,
            restClient,
            trackActionUC,
            moduleController,
            moduleManager,
            isHaaSConnected,
            eventBus,
            featureKeyTitleUC = featureKeyTitleUC
        )
        return ConnectedDrySectionViewModel(application, moduleController?.homeApplianceModel, connectedDryViewModel) as T
    }
}
