/*
 * Declares a source that returns current home appliance discovery results as a list.
 */
package com.telvivel.welvirix.app.services.discovery.usecases

import com.telvivel.welvirix.hcpservice.HomeApplianceDiscoveryResult

interface DiscoveryResultsProvider {

    fun getDiscoveryResults(): List<HomeApplianceDiscoveryResult>
}
