package com.telvivel.welvirix.app.utils.providers

import com.telvivel.welvirix.app.AppBootstrapper
import app.modules.manager.HomeApplianceModuleManager

class ModuleManagerProviderImpl : ModuleManagerProvider {
    /**
     * Looked up on each call rather than held.
     */
    override fun getModuleManager(): HomeApplianceModuleManager = AppBootstrapper.getInstance().applianceManager
}
