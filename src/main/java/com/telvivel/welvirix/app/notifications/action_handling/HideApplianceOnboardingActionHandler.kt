/*
 * Clears an appliance's restart-onboarding marker through HAOnboardingHelper. handle does not call
 * canHandle and returns whatever the helper's removal returns; canHandle only asks the helper
 * whether onboarding can restart for that appliance.
 */
package com.telvivel.welvirix.app.notifications.action_handling


import com.telvivel.welvirix.app.notifications.action_handling.ActionHandler.ActionType
import com.telvivel.welvirix.app.ui2019.pairing.onboarding.restart.HAOnboardingHelper

class HideApplianceOnboardingActionHandler(
    private val hAOnboardingHelper: HAOnboardingHelper,
) : ActionHandler {
    override fun handle(data: Map<String, String>): Boolean {
        // Without an applianceid key (exact case) nothing is removed and false is returned.
        val applianceId = data["applianceid"] ?: return false
        return hAOnboardingHelper.removeRestartOnboardingIdentifier(applianceId)
    }

    override fun getActionType(): ActionHandler.ActionType = ActionHandler.ActionType.COMMAND

    override fun canHandle(data: Map<String, String>): Boolean {
        val applianceId = data["applianceid"] ?: return false
        return hAOnboardingHelper.canRestartOnboarding(applianceId)
    }

    override fun getIdentifier(): String = "hideApplianceOnboarding"
}
