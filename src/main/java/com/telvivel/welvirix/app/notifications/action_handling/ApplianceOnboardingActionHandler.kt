/*
 * Turns a notification action carrying an appliance id and a target-appliance value into a
 * StartApplianceOnboardingEvent on the event bus. handle runs canHandle first, so both keys are
 * known to be present before they are read.
 */
package com.telvivel.welvirix.app.notifications.action_handling


import com.telvivel.welvirix.app.notifications.action_handling.ActionHandler.ActionType
import com.telvivel.welvirix.app.event_bus.StartApplianceOnboardingEvent
import org.greenrobot.eventbus.EventBus

class ApplianceOnboardingActionHandler(
    private val eventBus: EventBus,
) : ActionHandler {

    override fun handle(data: Map<String, String>): Boolean {
        if (!canHandle(data)) return false

        // The !! cannot throw here, because canHandle returned true only when both values were
        // non-null; the keys are matched exactly, case included.
        val applianceId = data["applianceid"]!!
        val restartOnboarding = data["targetappliance"]!!

        eventBus.post(StartApplianceOnboardingEvent(applianceId, restartOnboarding))
        return true
    }

    override fun getActionType(): ActionHandler.ActionType = ActionHandler.ActionType.INTERNAL_LINK

    override fun canHandle(data: Map<String, String>): Boolean {
        val applianceId = data["applianceid"]
        val restartOnboarding = data["targetappliance"]
        return applianceId != null && restartOnboarding != null
    }

    override fun getIdentifier(): String = "openApplianceOnboarding"
}
