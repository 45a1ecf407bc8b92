/*
 * Builds an ExtendedNetworkSettingsViewModel for the appliance named by haId. It combines the
 * injected services with the Application taken from the creation extras and the system Wi-Fi
 * manager.
 */
package com.telvivel.welvirix.app.ui2019.appliances.settings.details

import android.app.Application
import android.content.Context
import android.net.wifi.WifiManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import app.toggles.FeatureToggleChecker
import com.telvivel.welvirix.app.services.discovery.HomeApplianceDiscovery
import com.telvivel.welvirix.app.ui2019.appliances.models.modelrepo.HomeApplianceModelRepo
import com.telvivel.welvirix.app.utils.ResourceHelper
import org.greenrobot.eventbus.EventBus

class ExtendedNetworkSettingsViewModelFactory(
    private val resourceHelper: ResourceHelper,
    private val eventBus: EventBus,
    private val isFeatureToggleEnabledUC: FeatureToggleChecker,
    private val homeApplianceDiscovery: HomeApplianceDiscovery,
    private val homeApplianceModelRepo: HomeApplianceModelRepo,
    private val haId: String
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        // Only ExtendedNetworkSettingsViewModel or a subclass gets past this check. Any other
        // class throws before anything is looked up.
        if (ExtendedNetworkSettingsViewModel::class.java.isAssignableFrom(modelClass).not()) {
            throw RuntimeException("ViewModel not Found")
        }

        // checkNotNull throws IllegalStateException when the extras do not carry the application.
        val application: Application =
            checkNotNull(extras[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY])

        // The appliance model is read once, at creation time. haId is also passed to the ViewModel
        // as its own argument.
        val appliance = homeApplianceModelRepo.getApplianceModel(haId)
        // The Wi-Fi manager is taken from the application context, not from an activity context.
        val wifiManager =
            application.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager

        return ExtendedNetworkSettingsViewModel(
            application,
            appliance,
            resourceHelper,
            eventBus,
            isFeatureToggleEnabledUC,
            wifiManager,
            homeApplianceDiscovery,
            haId
        ) as T
    }
}
