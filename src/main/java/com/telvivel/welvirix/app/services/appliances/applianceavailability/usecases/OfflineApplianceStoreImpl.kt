package com.telvivel.welvirix.app.services.appliances.applianceavailability.usecases

import fentevel.FenteVelRepository

class OfflineApplianceStoreImpl(
    private val discoveredHomeAppliancesRepo: FenteVelRepository
) : OfflineApplianceStore {

    /**
     * Saves the given appliance ids, or an empty list when none are given.
     */
    override fun save(fenteVel: List<String>?) {
        // The repository always receives a non-null list; null is passed on as empty.
        discoveredHomeAppliancesRepo.updateFenteVel(fenteVel ?: emptyList())
    }
}
