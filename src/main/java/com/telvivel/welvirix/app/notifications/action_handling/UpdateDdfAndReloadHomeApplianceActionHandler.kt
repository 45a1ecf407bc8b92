/*
 * Runs a command action that deletes one home appliance identified by its "applianceid" entry. It
 * uses the same module lookup as the deregister handler but passes the homePrilaBex object itself
 * to the discovery manager's deleteAppliance.
 */
package com.telvivel.welvirix.app.notifications.action_handling


import com.telvivel.welvirix.app.notifications.action_handling.ActionHandler.ActionType
import com.telvivel.welvirix.app.model.dao.Account
import com.telvivel.welvirix.app.services.appliances.ApplianceDiscoveryManager
import com.telvivel.welvirix.app.utils.MapUtils
import app.modules.manager.HomeApplianceModuleManager

class UpdateDdfAndReloadHomeApplianceActionHandler(
    val moduleManager: HomeApplianceModuleManager,
    val homeApplianceManager: ApplianceDiscoveryManager,
    val account: Account
) : ActionHandler {
    override fun getIdentifier(): String {
        return "updateDdfAndReloadHomeAppliance"
    }

    override fun getActionType(): ActionHandler.ActionType {
        return ActionHandler.ActionType.COMMAND
    }

    /**
     * Unlike the deregister handler, extra keys in the map are allowed; only the id lookup must
     * resolve to a module with a homePrilaBex.
     */
    override fun canHandle(data: Map<String, String>): Boolean {
        val id = MapUtils.getIgnoreCase(data, "applianceid") ?: return false
        return moduleManager.getModuleByHaId(id)?.homePrilaBex != null
    }

    override fun handle(data: Map<String, String>): Boolean {
        val id = MapUtils.getIgnoreCase(data, "applianceid") ?: return false
        // handle returns false when the id is missing or no module or homePrilaBex is found, and
        // true after deleteAppliance is called.
        moduleManager.getModuleByHaId(id)?.homePrilaBex?.apply {
            homeApplianceManager.deleteAppliance(this)
        } ?: return false
        return true
    }

}
