/*
 * Removes an appliance from the registry when notified of its removal, forwarding the received
 * identifier straight to the registry's deregister call.
 */
package com.telvivel.welvirix.core.homeappliance.impl.usecases.appliances

import com.telvivel.welvirix.core.homeappliance.impl.repositories.HomeApplianceRegistry
import app.homeappliance.ApplianceRemovalListener

internal class DeregisterApplianceUCImpl(
    private val repo: HomeApplianceRegistry
) : ApplianceRemovalListener {
    override fun onApplianceRemoved(homeApplianceId: String) {
        repo.deregister(homeApplianceId)
    }
}
