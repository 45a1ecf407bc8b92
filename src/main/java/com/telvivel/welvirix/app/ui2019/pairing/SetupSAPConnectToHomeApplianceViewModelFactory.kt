/*
 * Creates SetupSAPConnectToHomeApplianceViewModel for a ViewModelProvider. It joins the resource
 * helper, discovery objects, EventBus and vib values held from construction with Android system
 * services and a Koin-resolved analytics tracker. The Application from CreationExtras must be
 * obtained first, because the Wi-Fi and connectivity managers are both looked up through it before
 * the ViewModel is built.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import android.content.Context
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory
import androidx.lifecycle.viewmodel.CreationExtras
import com.telvivel.welvirix.app.services.appliances.ApplianceDiscoveryManager
import com.telvivel.welvirix.app.services.discovery.HomeApplianceDiscovery
import com.telvivel.welvirix.app.utils.AnalyticsTrackingImpl
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import org.greenrobot.eventbus.EventBus
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class SetupSAPConnectToHomeApplianceViewModelFactory(
    private val resourceHelper: ResourceHelper,
    private val homeApplianceDiscovery: HomeApplianceDiscovery,
    private val homeApplianceManager: ApplianceDiscoveryManager,
    private val eventBus: EventBus,
    private val vib : String?,
    private val pseudoVib : String?
) : ViewModelProvider.Factory, KoinComponent {
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {

        // Only SetupSAPConnectToHomeApplianceViewModel or a subtype of it passes, and any other
        // class throws RuntimeException.
        if (!SetupSAPConnectToHomeApplianceViewModel::class.java.isAssignableFrom(modelClass)) {
           throw RuntimeException("ViewModel not Found")
        }

        // checkNotNull throws IllegalStateException when the provider supplied no Application.
        val application = checkNotNull(extras[AndroidViewModelFactory.APPLICATION_KEY])

        // WifiManager is taken from the application context. A null service would make the
        // non-null cast throw.
        val wifiManager = application.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        // ConnectivityManager is requested from the Application itself, and the cast also throws
        // if the service is null.
        val connectivityManager = application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        // AnalyticsTrackingImpl is passed as a single shared value, while a new utils wrapper is
        // made on every call.
        return SetupSAPConnectToHomeApplianceViewModel (
            application = application,
            resourceHelper = resourceHelper,
            trackAnalyticsActionUC = get<TrackActionUC>(),
            homeApplianceDiscovery = homeApplianceDiscovery,
            homeApplianceManager = homeApplianceManager,
            eventBus = eventBus,
            trackingUtils = AnalyticsTrackingImpl,
            wifiManager = wifiManager,
            connectivityManager = connectivityManager,
            vib = vib,
            pseudoVib = pseudoVib,
            utilsWrapper = SetupSAPConnectToHomeApplianceViewModelUtilsWrapper(),
        ) as T
    }
}
