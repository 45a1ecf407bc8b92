/*
 * Serves single appliances from the repository, returning the entry directly for reads and a
 * filtered stream for observation.
 */
package com.telvivel.welvirix.app.hcpersist.appliances.usecases

import app.appliance.repository.ApplianceRepository

class GetApplianceUCImpl(private val applianceRepo: ApplianceRepository) : GetApplianceUC {

    override fun getAppliance(haId: String) = applianceRepo[haId]
    /**
     * Drops null emissions so the stream never emits null, and suppresses consecutive equal
     * appliances so subscribers only see real changes.
     */
    override fun observeAppliance(haId: String) = applianceRepo.getRx(haId).filter { it != null }.map { it!! }.distinctUntilChanged()
}
