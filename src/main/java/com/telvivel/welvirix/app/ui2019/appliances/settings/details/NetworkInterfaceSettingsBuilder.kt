package com.telvivel.welvirix.app.ui2019.appliances.settings.details

import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.NumericItemViewModel
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingItem2
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.StatusItemViewModel2
import com.telvivel.welvirix.hcpservice.NetworkDetails
import com.telvivel.welvirix.hcpservice.NetworkInterfaceType
import java.util.LinkedList

@Suppress("LocalVariableName", "PrivatePropertyName", "PropertyName")
internal class NetworkInterfaceSettingsBuilder(
  private val details: NetworkDetails,
  private val statusItemViewModel: SettingItem2,
  private val wifiSettings: List<SettingItem2>,
  private val model: ExtendedNetworkSettingsViewModel,
  private val macAddressItemViewModel: StatusItemViewModel2,
  private val separatorItemViewModel: Lazy<NumericItemViewModel>
) : (List<SettingItem2>, List<SettingItem2>) -> List<SettingItem2> {
  /**
   * Item order: separator (secondary interfaces only), status, Wi-Fi settings, IPv4, IPv6, then
   * MAC address.
   */
  override fun invoke(ipv4Configs: List<SettingItem2>, ipv6Configs: List<SettingItem2>): List<SettingItem2> {
    // The separator is Lazy, so it is never created for a primary interface.
    val viewModels = LinkedList<SettingItem2>()
    // Secondary interfaces should display separator to distinguish them from other interfaces and primary one
    if (!details.isPrimary) { viewModels.add(separatorItemViewModel.value) }
    // Show network status and Wi-Fi-specific data
    viewModels.add(statusItemViewModel)
    viewModels.addAll(wifiSettings)

    val isWiFi = NetworkInterfaceType.WIFI == details.type

    // On Wi-Fi do not display ip configuration when the network model reports extended network settings as unsupported
    if (!isWiFi || model.homeApplianceModel?.homeApplianceNetwork?.isExtendedNetworkSettingSupported != false) {
      viewModels.addAll(ipv4Configs)
      // Display IPv6 items as well
      viewModels.addAll(ipv6Configs)
    }
    // Display MAC address as the last item
    viewModels.add(macAddressItemViewModel)
    return viewModels
  }
}
