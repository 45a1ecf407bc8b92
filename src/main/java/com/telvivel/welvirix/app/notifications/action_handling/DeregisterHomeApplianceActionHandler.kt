/*
 * Runs a command action that removes one home appliance identified by its "applianceid" entry.
 * canHandle accepts only a map with exactly one entry whose id, looked up ignoring key case, leads
 * through the module manager to a module with a non-null homePrilaBex. handle repeats that lookup
 * and passes the category to the discovery manager's removeAppliance.
 */
package com.telvivel.welvirix.app.notifications.action_handling


import com.telvivel.welvirix.app.notifications.action_handling.ActionHandler.ActionType
import com.telvivel.welvirix.app.services.appliances.ApplianceDiscoveryManager
import com.telvivel.welvirix.app.utils.MapUtils
import app.modules.manager.HomeApplianceModuleManager

class DeregisterHomeApplianceActionHandler(
    val moduleManager: HomeApplianceModuleManager,
    val homeApplianceManager: ApplianceDiscoveryManager
) : ActionHandler {
    /**
     * canHandle rejects any map with extra keys, so {"applianceId":"x","foo":"y"} (size 2) fails
     * even when "x" resolves to a module.
     */
    private val expectedDataSize = 1

    override fun getIdentifier(): String {
        return "deregisterHomeAppliance"
    }

    override fun getActionType(): ActionHandler.ActionType {
        return ActionHandler.ActionType.COMMAND
    }

    override fun canHandle(data: Map<String, String>): Boolean {
        if (data.size != expectedDataSize) {
            return false
        }
        val id = MapUtils.getIgnoreCase(data, "applianceid") ?: return false
        return moduleManager.getModuleByHaId(id)?.homePrilaBex != null
    }

    override fun handle(data: Map<String, String>): Boolean {
        val id = MapUtils.getIgnoreCase(data, "applianceid") ?: return false
        // handle does not check the map size. It returns false when the id is missing, no module
        // matches, or the module has no homePrilaBex; otherwise apply yields the receiver and the
        // method returns true.
        moduleManager.getModuleByHaId(id)?.homePrilaBex?.apply {
            homeApplianceManager.removeAppliance(category)
        } ?: return false
        return true
    }

}
