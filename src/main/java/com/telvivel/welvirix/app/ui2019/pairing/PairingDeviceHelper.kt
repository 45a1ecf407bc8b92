/*
 * Gathers pairing utilities in one open class. The Bluetooth-control members forward to the
 * PairingBluetoothControl defaults. Brand parsing, appliance-group parsing, tracking parameters
 * and support checks forward to MappingUtilities, buildTrackingParams and
 * HomeApplianceModuleManager.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import android.content.Context
import com.telvivel.welvirix.app.ui2019.pairing.utils.buildTrackingParams
import com.telvivel.welvirix.app.utils.AnalyticsTrackingImpl
import com.telvivel.welvirix.app.utils.RuntimeAnnotation
import com.telvivel.welvirix.hcpservice.HomeApplianceDiscoveryResult
import com.telvivel.welvirix.hcpservice.HomeApplianceGroup
import com.telvivel.welvirix.hcpservice.MappingUtilities
import com.telvivel.welvirix.hcpservice.ProductBrand
import app.modules.manager.HomeApplianceModuleManager

@RuntimeAnnotation
open class PairingDeviceHelper : PairingBluetoothControl {
    /**
     * Each forwarding override keeps the default behaviour, but because the class is open, a
     * subclass can replace that single member.
     */
    override fun isBluetoothEnabled() = super.isBluetoothEnabled()

    override fun hasPairingPermissions(context: Context) = super.hasPairingPermissions(context)

    override fun isPairingReady(context: Context) = super.isPairingReady(context)

    override fun isNearbyDevicesReady(context: Context) = super.isNearbyDevicesReady(context)

    override fun destroyBTClient() = super.destroyBTClient()

    fun parseBrand(
        brandString: String
    ): ProductBrand? = MappingUtilities.getBrand(brandString)

    /**
     * The result is nullable; PairingSuccessViewModel maps a null group to its fallback animation.
     */
    fun parseHomeApplianceGroup(
        groupString: String
    ): HomeApplianceGroup? = MappingUtilities.getHomeApplianceGroup(groupString)

    fun getPairingParams(
        vib: String?,
        pseudoVib: String?,
        discoveryResult: HomeApplianceDiscoveryResult?
    ): Map<String, Any?> = buildTrackingParams(
        vib,
        pseudoVib,
        discoveryResult,
        AnalyticsTrackingImpl
    )

    /**
     * Accepts a nullable group and brand, so the results of the two parse methods can be passed in
     * without checks.
     */
    fun isSupportedCombination(
        group: HomeApplianceGroup?, brand: ProductBrand?
    ) = HomeApplianceModuleManager.isSupported(group, brand)

    override fun stopScanning() = super.stopScanning()
}
