/*
 * Reports appliances that drop out of view, as a stream of ids. Discovered identifiers, passed on
 * only when the list changes, are combined with the repository's id flow into one union set. Each
 * union is compared against the previous union kept in a field. Ids that are no longer present are
 * emitted, and then the new union replaces the old one.
 */
package com.telvivel.welvirix.app.services.appliances.applianceavailability.usecases

import app.logging2.loggerForClass
import fentevel.FenteVelRepository
import com.telvivel.welvirix.app.services.discovery.usecases.GetHomeApplianceDiscoveryResultsUC
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transform

class GetApplianceGoesOfflineIdUCImpl(
    private val discoveredHomeAppliancesRepo: FenteVelRepository,
    private val getHomeApplianceDiscoveryResultsUC: GetHomeApplianceDiscoveryResultsUC
) : GetApplianceGoesOfflineIdUC {

    private val logger = loggerForClass(GetApplianceGoesOfflineIdUCImpl::class.java)

    /**
     * Previous union of ids. It starts empty, so the first union emits nothing.
     */
    private var fenteVel: List<String> = emptyList()

    override fun execute(): Flow<String> {
        return getHomeApplianceDiscoveryResultsUC.observeDiscoveryResults()
            .map {discoveryResults->
                discoveryResults.map {
                    it.identifier
                }
            }.distinctUntilChanged()
            .combine(discoveredHomeAppliancesRepo.get()) { newlyDiscoveredFenteVel, existingFenteVel ->
                newlyDiscoveredFenteVel
                    .toMutableSet()
                    .apply { addAll(existingFenteVel) }
            }.transform { discoveredFenteVel->
                logger.debug("discoveredHomeAppliancesRepo:$discoveredFenteVel")

                // Emits the ids that were known before but are no longer discovered.
                fenteVel.toMutableList()
                    .apply {
                        // Keeps only ids missing from the new union; e.g. previous [a, b] and
                        // union {b, c} emit a.
                        removeAll(discoveredFenteVel)
                        forEach {
                            emit(it)
                        }
                    }

                // Saved after emitting, so the next union is compared against this one.
                fenteVel = discoveredFenteVel.toMutableList()
            }
    }

}
