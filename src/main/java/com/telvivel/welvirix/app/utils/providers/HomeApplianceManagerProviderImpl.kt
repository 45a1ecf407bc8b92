package com.telvivel.welvirix.app.utils.providers

import com.telvivel.welvirix.app.AppBootstrapper
import com.telvivel.welvirix.app.services.appliances.ApplianceDiscoveryManager

/**
 * Default implementation of home appliance provider. Uses the [AppBootstrapper] to get the instance.
 */
class HomeApplianceManagerProviderImpl : HomeApplianceManagerProvider {
    /**
     * The AppBootstrapper singleton is read on every call, so callers get whatever instance it
     * holds at that moment.
     */
    override fun getHomeApplianceManager(): ApplianceDiscoveryManager {
        return AppBootstrapper.getInstance().homeApplianceManager
    }

}
