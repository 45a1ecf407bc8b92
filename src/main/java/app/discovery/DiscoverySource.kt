package app.discovery

import com.telvivel.welvirix.hcpservice.HomeApplianceDiscoveryResult

/**
 * Read access to the results of the home appliance discovery.
 */
interface DiscoverySource {
    /**
     * Results of the discovery as they stand at the time of the call.
     */
    fun getResults(): List<HomeApplianceDiscoveryResult>
    fun stopDiscovery()
}
