/*
 * Filters raw discovery results down to appliances not stored yet, or registered but unconnected
 * over Bluetooth, and removes duplicates. getDiscoveryResults tests each repository result with
 * matchesAppliance and matchesRegisteredId, then merges the results that pass into a map, where
 * result order decides which duplicate stays.
 */
package com.telvivel.welvirix.app.services.discovery.usecases

import com.telvivel.welvirix.app.hcpersist.appliances.usecases.GetAppliancesUC
import com.telvivel.welvirix.app.utils.identifierHashFnvA
import com.telvivel.welvirix.hcpservice.HomeApplianceDiscoveryResult
import app.discovery.DiscoverySource
import app.homeappliance.FenteVelSource
import app.homeappliance.HaBooleanSource

class FilteringDiscoveryResultsProvider(
    private val homeApplianceDiscoveryRepo: DiscoverySource,
    private val getAppliancesUC: GetAppliancesUC,
    private val getRegisteredHomeAppliancesIdsUC: FenteVelSource,
    private val isApplianceConnectedUC: HaBooleanSource
) : DiscoveryResultsProvider {

    override fun getDiscoveryResults(): List<HomeApplianceDiscoveryResult> {
        val discoveryResults = HashMap<String, HomeApplianceDiscoveryResult>()

        // matchesAppliance is true when no stored appliance matches, and results with a null type
        // are always dropped.
        homeApplianceDiscoveryRepo.getResults().forEach { result ->
            val isNotRegistered = result.type != null &&
                    (matchesAppliance(result) || matchesRegisteredId(result))

            if (isNotRegistered) {
                when {
                    // TLS results are keyed on the hashed identifier; the first one stays unless a
                    // later one has isRegisterFlag, e.g. TLS A then flagged TLS A' keeps A'.
                    !result.isBluetooth && result.isTls -> {
                        val identifier = identifierHashFnvA(result.identifier)

                        if (!discoveryResults.containsKey(identifier) || result.isRegisterFlag) {
                            discoveryResults[identifier] = result
                        }
                    }
                    // Replaces the entry on its key unless that entry has isRegisterFlag, which
                    // can be a flagged TLS result hashed to the same key.
                    result.isBluetooth -> { // bluetooth
                        if (discoveryResults[result.identifier]?.isRegisterFlag != true) {
                            discoveryResults[result.identifier] = result
                        }
                    }
                    else ->
                        discoveryResults[result.identifier] = result
                }
            }
        }
        // HashMap values come in no set order.
        return ArrayList<HomeApplianceDiscoveryResult>(discoveryResults.values)
    }

    /**
     * Reloads the appliance list for every result and is true only when no appliance matches.
     */
    private fun matchesAppliance(discoveryResult: HomeApplianceDiscoveryResult): Boolean {
        val matches = getAppliancesUC.getAppliances().any { appliance ->
            if (discoveryResult.isBluetooth && !discoveryResult.isBtm) {
                identifierHashFnvA(appliance.id) == discoveryResult.identifier
            } else {
                appliance.id == discoveryResult.identifier
            }
        }
        return !matches
    }

    // true for a Bluetooth (non-BTM) result whose identifier belongs to a registered appliance that is not connected
    private fun matchesRegisteredId(discoveryResult: HomeApplianceDiscoveryResult): Boolean {
        var matches = false
        if (discoveryResult.isBluetooth && !discoveryResult.isBtm) {
            matches = getRegisteredHomeAppliancesIdsUC.getFenteVel().any { id ->
                identifierHashFnvA(id) == discoveryResult.identifier && !isApplianceConnectedUC.getFlag(id)
            }
        }
        return matches
    }
}
