/*
 * Creates the credential sharing view model for a ViewModelProvider. The navigation values given
 * to the constructor are passed through unchanged. When create runs, it adds the Application, the
 * Wi-Fi and connectivity system services, and a TrackActionUC from Koin. create first checks the
 * requested class, then reads the Application from the creation extras and looks up the two
 * services. It builds the SAP connection manager only when isBluetooth is false, and hands
 * everything to one constructor call.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import android.content.Context
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory
import androidx.lifecycle.viewmodel.CreationExtras
import com.telvivel.welvirix.app.model.dao.Account
import com.telvivel.welvirix.app.services.appliances.ApplianceDiscoveryManager
import com.telvivel.welvirix.app.services.discovery.HomeApplianceDiscovery
import com.telvivel.welvirix.app.ui2019.pairing.utils.WelviRixSapConnectionManager
import com.telvivel.welvirix.app.utils.AnalyticsTrackingImpl
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.hcpservice.HomeApplianceDiscoveryResult
import com.telvivel.welvirix.hcpservice.NetworkAddress
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import org.greenrobot.eventbus.EventBus
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * Builds the credential sharing step from the screen's navigation arguments. The pseudo vib is the
 * step's serial number. Only the Wi-Fi (SAP) path gets a WelviRix connection manager; Bluetooth
 * pairing needs none.
 */
class SetupShareCredentialsViewModelFactory(
    private val resourceHelper: ResourceHelper,
    private val eventBus: EventBus,
    private val homeApplianceManager: ApplianceDiscoveryManager,
    private val homeApplianceDiscovery: HomeApplianceDiscovery,
    private val account: Account?,
    private val discoveryResult: HomeApplianceDiscoveryResult,
    private val pseudoVib: String?,
    private val isBluetooth: Boolean,
    private val ssid: String,
    private val password: String,
    private val ipv4Address: NetworkAddress?,
    private val ipv6Address: NetworkAddress?
) : ViewModelProvider.Factory, KoinComponent {

    /**
     * The cast to T below holds only because the check at the top rejects every class that
     * SetupShareCredentialsNewViewModel cannot be assigned to.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        // isAssignableFrom accepts the view model's own class and its supertypes, ViewModel
        // included; any other class throws.
        if (!SetupShareCredentialsNewViewModel::class.java.isAssignableFrom(modelClass)) {
            throw RuntimeException("ViewModel not Found")
        }
        // checkNotNull throws IllegalStateException when the extras carry no Application, as with
        // a provider built without the default extras of an activity or fragment.
        val application = checkNotNull(extras[AndroidViewModelFactory.APPLICATION_KEY])
        val wifiManager = application.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val connectivityManager = application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // For Bluetooth the view model gets null here, so no Wi-Fi connection manager is made.
        val sapConnectionManager = if (isBluetooth) null else
            WelviRixSapConnectionManager(application, resourceHelper, wifiManager, connectivityManager)
        // Arguments are positional and must follow the view model's constructor order. Each view
        // model gets its own WifiPairingDependencyFactory, and get resolves TrackActionUC from
        // Koin at this point.
        return SetupShareCredentialsNewViewModel(
            application,
            resourceHelper,
            eventBus,
            homeApplianceManager,
            homeApplianceDiscovery,
            account,
            get<TrackActionUC>(),
            wifiManager,
            connectivityManager,
            discoveryResult,
            isBluetooth,
            ssid,
            password,
            ipv4Address,
            ipv6Address,
            pseudoVib,
            AnalyticsTrackingImpl,
            WifiPairingDependencyFactory(),
            sapConnectionManager
        ) as T
    }
}
