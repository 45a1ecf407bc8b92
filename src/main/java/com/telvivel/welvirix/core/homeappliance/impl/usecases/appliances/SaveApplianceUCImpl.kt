/*
 * Stores an appliance whenever it is reported as changed, passing the changed object directly to
 * the registry's register call without any checks.
 */
package com.telvivel.welvirix.core.homeappliance.impl.usecases.appliances

import com.telvivel.welvirix.core.homeappliance.impl.repositories.HomeApplianceRegistry
import homeappliance.model.HomeAppliance2
import app.homeappliance.ApplianceChangeListener

internal class SaveApplianceUCImpl(
    private val repo: HomeApplianceRegistry
) : ApplianceChangeListener {
    override fun onApplianceChanged(homeAppliance: HomeAppliance2) {
        repo.register(homeAppliance)
    }
}
