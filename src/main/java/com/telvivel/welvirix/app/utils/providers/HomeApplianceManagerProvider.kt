package com.telvivel.welvirix.app.utils.providers

import com.telvivel.welvirix.app.services.appliances.ApplianceDiscoveryManager

/**
 * Provider for home appliance manager.
 */
interface HomeApplianceManagerProvider {

    /**
     * Returns the home appliance manager instance.
     */
    fun getHomeApplianceManager(): ApplianceDiscoveryManager

}
