/*
 * Adapts HomeApplianceDiscovery to DiscoverySource, and each getResults call returns a fresh list
 * built from the discovery's current results.
 */
package app.discovery

import com.telvivel.welvirix.app.services.discovery.HomeApplianceDiscovery
import com.telvivel.welvirix.hcpservice.HomeApplianceDiscoveryResult

class DiscoverySourceAdapter(
  private val source: HomeApplianceDiscovery,
) : DiscoverySource {
  override fun getResults(): List<HomeApplianceDiscoveryResult> = source.allResults.toList()

  override fun stopDiscovery() {
    source.restartDiscovery()
  }
}
