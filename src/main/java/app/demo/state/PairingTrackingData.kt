/*
 * Holds pairing tracking fields, each nullable and defaulting to null, so any subset can be set.
 */
package app.demo.state

import com.telvivel.welvirix.hcpservice.HomeApplianceDiscoveryResult

data class PairingTrackingData(
    val vib: String? = null,
    val pseudoVib: String? = null,
    val discoveryResult: HomeApplianceDiscoveryResult? = null,
)
