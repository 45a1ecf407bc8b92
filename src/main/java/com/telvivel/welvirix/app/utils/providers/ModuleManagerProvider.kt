package com.telvivel.welvirix.app.utils.providers

import app.modules.manager.HomeApplianceModuleManager

/**
 * Gives access to the appliance module manager.
 */
interface ModuleManagerProvider {
    fun getModuleManager(): HomeApplianceModuleManager
}
