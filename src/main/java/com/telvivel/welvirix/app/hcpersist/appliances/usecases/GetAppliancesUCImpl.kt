/*
 * Passes the list read and the list observation straight through to the appliance repository
 * without changing them.
 */
package com.telvivel.welvirix.app.hcpersist.appliances.usecases

import app.appliance.repository.ApplianceRepository

class GetAppliancesUCImpl(private val applianceRepo: ApplianceRepository) : GetAppliancesUC {

    override fun getAppliances() = applianceRepo.getAll()
    override fun observeAppliances() = applianceRepo.observeAppliances()
}
