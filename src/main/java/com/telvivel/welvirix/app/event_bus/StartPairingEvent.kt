package com.telvivel.welvirix.app.event_bus

import com.telvivel.welvirix.hcpservice.HomeApplianceDiscoveryResult

/**
 * Starts the home appliance pairing.
 */
data class StartPairingEvent @JvmOverloads constructor(
    val homeApplianceDiscoveryResult: HomeApplianceDiscoveryResult? = null,
    val vib: String? = null,
    val pseudoVib: String? = null,
    val skipDemoAppliances: Boolean = false,
) : Event2
