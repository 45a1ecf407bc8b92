/*
 * Adapts a HomeAppliance to HomeApplianceNetwork by delegating every member and keeping no state
 * of its own. Each observe method subscribes to a property of the appliance description, so
 * subscribers receive every later value of that property.
 */
package com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.network

import com.telvivel.welvirix.hcpservice.HomeAppliance
import com.telvivel.welvirix.hcpservice.NetworkDetails
import com.telvivel.welvirix.hcpservice.WifiNetworks
import com.telvivel.welvirix.hcpservice.WifiSettings
import rx.Observable

class HomeApplianceNetworkImpl(
    private val homeAppliance: HomeAppliance
) : HomeApplianceNetwork {

    /**
     * A null emission is mapped to an empty list, so subscribers never see null: a null value
     * arrives as listOf().
     */
    override fun observeWifiNetworks(): Observable<List<WifiNetworks>> =
        homeAppliance.homeApplianceDescription.wifiNetworks().observe()
            .map { wifiNetwork -> wifiNetwork ?: listOf() }

    override fun observeWifiSettings(): Observable<List<WifiSettings>> =
        homeAppliance.homeApplianceDescription.wifiSettings().observe()
            .map { wifiSettings -> wifiSettings ?: listOf() }

    override fun observeNetworkDetails(): Observable<List<NetworkDetails>> =
        homeAppliance.homeApplianceDescription.networkDetails().observe()
            .map { networkDetails -> networkDetails ?: listOf() }

    override val wifiNetworks: Boolean
        get() = homeAppliance.wifiNetworks
    override val isExtendedNetworkSettingSupported: Boolean
        get() = homeAppliance.isExtendedNetworkSettingSupported

    /**
     * The return type is inferred from the appliance call and must stay Boolean to match the
     * interface.
     */
    override fun updateWifiSettings(wifiSettings: WifiSettings) =
        homeAppliance.updateWifiSettings(wifiSettings)
}
