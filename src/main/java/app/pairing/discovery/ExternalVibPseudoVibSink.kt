/*
 * Every argument defaults to null, so callers pass only the values they have.
 */
package app.pairing.discovery

import com.telvivel.welvirix.hcpservice.HomeApplianceDiscoveryResult

/**
 * Writes external Vib and Pseudo Vib
 */
interface ExternalVibPseudoVibSink {
    operator fun invoke(vib: String? = null,
                        pseudoVib: String? = null,
                        discoveryResult: HomeApplianceDiscoveryResult? = null)
}
