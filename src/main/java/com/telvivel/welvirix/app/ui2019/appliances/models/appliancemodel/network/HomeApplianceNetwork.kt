/*
 * Declares the network side of one home appliance: observable lists of Wi-Fi networks, Wi-Fi
 * settings and network details, two boolean flags, and an update call for Wi-Fi settings that
 * returns a Boolean.
 */
package com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.network

import com.telvivel.welvirix.hcpservice.NetworkDetails
import com.telvivel.welvirix.hcpservice.WifiNetworks
import com.telvivel.welvirix.hcpservice.WifiSettings
import rx.Observable

interface HomeApplianceNetwork {
    fun observeWifiNetworks(): Observable<List<WifiNetworks>>
    fun observeWifiSettings(): Observable<List<WifiSettings>>
    fun observeNetworkDetails(): Observable<List<NetworkDetails>>
    val wifiNetworks: Boolean
    val isExtendedNetworkSettingSupported: Boolean
    fun updateWifiSettings(wifiSettings: WifiSettings): Boolean
}
