/*
 * Extends device info for pairing steps that went through discovery. toParameters is overridden to
 * call buildTrackingParams, which also gets the discovery result and the appInfo builder. Any
 * provider whose step state implements this interface gets these richer parameters instead.
 */
package com.telvivel.welvirix.app.ui2019.pairing.utils

import com.telvivel.welvirix.app.utils.TrackingCommandBuilder
import com.telvivel.welvirix.hcpservice.HomeApplianceDiscoveryResult

interface PairingDiscoveryInfo<E : Enum<*>> : PairingDeviceInfo<E> {
    val discoveryResult: HomeApplianceDiscoveryResult?
    override fun toParameters(): Map<String, Any> {
        return buildTrackingParams(
            vib = vib,
            pseudoVib = serialNumber,
            discoveryResult = discoveryResult,
            trackingUtils = appInfo,
        ) as Map<String, Any>
    }
    val appInfo: TrackingCommandBuilder
}
