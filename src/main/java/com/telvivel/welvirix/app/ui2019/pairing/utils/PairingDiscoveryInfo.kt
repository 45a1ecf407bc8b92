package com.telvivel.welvirix.app.ui2019.pairing.utils

import com.telvivel.welvirix.app.utils.TrackingCommandBuilder
import com.telvivel.welvirix.hcpservice.HomeApplianceDiscoveryResult

interface PairingDiscoveryInfo<out E : Enum<*>> : PairingDeviceInfo<E> {
    val discoveryResult: HomeApplianceDiscoveryResult?
    override fun toParameters(): Map<String, Any> {
        return buildTrackingParams(
            vib = vib,
            serial = serialNumber,
            discoveryResult = discoveryResult,
            appInfo = appInfo,
        )
    }
    val appInfo: TrackingCommandBuilder
}
