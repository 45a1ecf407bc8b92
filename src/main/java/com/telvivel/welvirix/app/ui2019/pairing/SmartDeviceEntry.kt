/*
 * Acts as a ViewModelProvider factory that builds the network credentials input view model for one
 * discovered appliance, passing along the pairing state given to its constructor. create refuses
 * any other view model type, then gets the Wi-Fi and connectivity system services and builds the
 * helpers the view model needs. The SAP connection manager is built only for non-Bluetooth pairing
 * and is null otherwise. The analytics use case is taken from Koin at creation time, and
 * everything else comes directly from constructor fields.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.telvivel.welvirix.app.services.appliances.ApplianceDiscoveryManager
import com.telvivel.welvirix.app.ui2019.pairing.utils.WelviRixSapConnectionManager
import com.telvivel.welvirix.app.ui2019.pairing.utils.WiFiNetworksFromWifiManager
import com.telvivel.welvirix.app.utils.AnalyticsTrackingImpl
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.hcpservice.HomeApplianceDiscoveryResult
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import org.greenrobot.eventbus.EventBus
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent

@StabilityInferred(parameters = 0)
class SmartDeviceEntry(
  private val activity: Activity,
  private val resourceHelper: ResourceHelper,
  private val eventBus: EventBus,
  private val homeApplianceManager: ApplianceDiscoveryManager,
  private val homeApplianceDiscoveryResult: HomeApplianceDiscoveryResult,
  private val isBluetooth: Boolean,
  private val previousConnectedSsid: String?,
  private val pseudoVib: String?,
) :
  ViewModelProvider.Factory,
  KoinComponent {

  @OptIn(org.koin.core.annotation.KoinInternalApi::class)
  override fun <T : ViewModel> create(
    modelClass: Class<T>,
    extras: CreationExtras,
  ): T {
    // A modelClass that is not SetupNetworkCredentialsInputViewModel or a subtype of it throws
    // RuntimeException, so this factory serves only that one view model.
    if (!SetupNetworkCredentialsInputViewModel::class.java.isAssignableFrom(modelClass)) {
      throw RuntimeException("ViewModel not Found")
    }

    // The WifiManager is fetched through the application context in both modes, because the Wi-Fi
    // network helper and the view model always take it.
    val wifiManager = activity.application.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
    // The connectivity service is looked up only for non-Bluetooth pairing, and is null otherwise.
    val connMgr: ConnectivityManager? =
      if (!isBluetooth) activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager else null
    val sapConnectionManager: WelviRixSapConnectionManager? =
      if (!isBluetooth) {
        // The non-null assertion depends on connMgr being fetched under the same !isBluetooth
        // condition. If the two conditions drifted apart, this line would throw
        // NullPointerException.
        WelviRixSapConnectionManager(activity, resourceHelper, wifiManager, connMgr!!)
      } else {
        null
      }
    // Built in both modes, unlike the SAP connection manager.
    val wifiNetworks = WiFiNetworksFromWifiManager(activity, resourceHelper, wifiManager)

    return SetupNetworkCredentialsInputViewModel(
      activity,
      resourceHelper,
      eventBus,
      wifiManager,
      // Resolved from this component's scope when it has one, else from Koin's root scope
      if (this is KoinScopeComponent) {
        this.scope
      } else {
        this.getKoin().scopeRegistry.rootScope
      }.get<TrackActionUC>(),
      homeApplianceManager,
      homeApplianceDiscoveryResult,
      isBluetooth,
      previousConnectedSsid,
      pseudoVib,
      wifiNetworks,
      sapConnectionManager,
      PairingBluetoothController2(),
      AnalyticsTrackingImpl,
    ) as T
  }
}
