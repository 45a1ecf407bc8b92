/*
 * Declares callbacks that receive a discovery result when one is added, removed or updated.
 */
package com.telvivel.welvirix.hcpservice

interface HomeApplianceDiscoveryResultsListener {
    fun serviceAdded(result: HomeApplianceDiscoveryResult)
    fun serviceRemoved(result: HomeApplianceDiscoveryResult)
    fun serviceUpdated(result: HomeApplianceDiscoveryResult)
}
