/*
 * Decides whether an appliance exists by checking its repository entry for null, both for a single
 * lookup and for each emission of the repository's Rx stream.
 */
package com.telvivel.welvirix.app.hcpersist.appliances.usecases

import com.telvivel.welvirix.shared.utilities.extensions.isNotNull
import app.appliance.repository.ApplianceRepository

class ApplianceExistsUCImpl(private val applianceRepo: ApplianceRepository) : ApplianceExistsUC {

    override fun isApplianceExisting(homeApplianceId: String) =
        applianceRepo[homeApplianceId] != null

    /**
     * A null entry emits false rather than being skipped.
     */
    override fun observeApplianceExisting(homeApplianceId: String) =
        applianceRepo.getRx(homeApplianceId).map { it != null }
}
