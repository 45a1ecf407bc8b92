/*
 * Opens the program download web content in the internal web view for the openDigitalMarketplace
 * action. Availability is checked for the appliance named by haId, or for the whole account when
 * haId is absent. handle repeats that check before it builds and posts the navigation event, and
 * it returns false when nothing is available.
 */
package com.telvivel.welvirix.app.notifications.action_handling


import com.telvivel.welvirix.app.notifications.action_handling.ActionHandler.ActionType
import com.telvivel.welvirix.app.NavGraphDirections
import com.telvivel.welvirix.app.event_bus.Event2 as BusEvent
import com.telvivel.welvirix.app.event_bus.NavigateToDirectionEvent
import com.telvivel.welvirix.app.programdownload.usecases.IsProgramDownloadAvailableForAccountUC
import com.telvivel.welvirix.app.programdownload.usecases.IsProgramDownloadAvailableForApplianceUC
import com.telvivel.welvirix.app.programdownload.usecases.ProgramDownloadUrl
import org.greenrobot.eventbus.EventBus

class DigitalMarketplaceActionHandler(
    private val eventBus: EventBus,
    private val isProgramDownloadAvailableForAccountUC: IsProgramDownloadAvailableForAccountUC,
    private val isProgramDownloadAvailableForApplianceUC: IsProgramDownloadAvailableForApplianceUC,
    private val getProgramDownloadWebContentUrlUC: ProgramDownloadUrl,
) : ActionHandler {
    override fun getIdentifier(): String = "openDigitalMarketplace"
    override fun getActionType(): ActionHandler.ActionType = ActionHandler.ActionType.INTERNAL_LINK

    private fun buildDownloadEvent(data: Map<String, String>): BusEvent {
        val applianceId: String? = data["haId"]
        // applianceId is null when no haId was given, and it is passed to the URL use case as it
        // is.
        val downloadContentUrl: String = getProgramDownloadWebContentUrlUC.execute(applianceId)
        return NavigateToDirectionEvent(
            NavGraphDirections.navigateToInternalWebView(
                downloadContentUrl,
                true,
                true,
                false
            )
        )
    }

    override fun canHandle(data: Map<String, String>): Boolean {
        val haId: String? = data["haId"]
        // Whether the haId key is present decides which availability check runs; its value is not
        // inspected beyond that.
        return if (haId != null) {
            isProgramDownloadAvailableForApplianceUC.isAvailable(haId)
        } else {
            isProgramDownloadAvailableForAccountUC.isAvailable()
        }
    }

    override fun handle(data: Map<String, String>): Boolean {
        // handle does not depend on the caller having run canHandle first.
        if (!canHandle(data)) {
            return false
        }
        val event: BusEvent = buildDownloadEvent(data)
        eventBus.post(event)
        return true
    }
}
