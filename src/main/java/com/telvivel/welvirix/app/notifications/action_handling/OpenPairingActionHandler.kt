/*
 * Starts appliance pairing by posting a StartPairingEvent on the EventBus, optionally targeted by
 * vib or pseudoVib or told to skip demo appliances. Targeted requests first check the account's
 * registration. An unregistered account gets the login/registration dialog, whose resume URI
 * rebuilds this same action with the original data. A request with no parameters starts default
 * pairing without any registration check. canHandle accepts everything, so handle always returns
 * true.
 */
package com.telvivel.welvirix.app.notifications.action_handling


import com.telvivel.welvirix.app.notifications.action_handling.ActionHandler.ActionType
import app.logging2.loggerOf
import com.telvivel.welvirix.app.event_bus.ResultAction.ResumeWithActionHandler
import com.telvivel.welvirix.app.event_bus.ShowAlertDialogEvent
import com.telvivel.welvirix.app.event_bus.StartPairingEvent
import com.telvivel.welvirix.app.model.dao.Account
import com.telvivel.welvirix.app.notifications.NotificationUriBuilder
import com.telvivel.welvirix.app.ui2019.widgets.alert_dialogs.viewmodels.LoginRegistrationAlertDialogData
import com.telvivel.welvirix.app.utils.MapUtils
import com.telvivel.welvirix.app.utils.extensions.isRegistered
import org.greenrobot.eventbus.EventBus

/** Action handler for opening the pairing process with the {@link StartPairingEvent}.
 *  We expect the generic identifier 'openPairing'.
 *  The supported parameters are:
 *
 *   vib
 *   pseudoVib
 *   skipDemoAppliances: Boolean, only true if present and set to "true"
 *
 *  Unregistered accounts are shown the registration dialog instead. */

class OpenPairingActionHandler(
    private val eventBus: EventBus,
    private val account: Account,
    private val notificationActionUtilsProvider: NotificationUriBuilder
) : ActionHandler {

    override fun handle(data: Map<String, String>): Boolean {
        if (!canHandle(data)) {
            return false
        }

        // Lookups ignore key case, so "VIB" and "vib" are treated the same. A present but empty
        // value is still non-null and counts as a targeted request.
        val vibIdentifier = MapUtils.getIgnoreCase(data, "vib")
        val pseudoVibIdentifier = MapUtils.getIgnoreCase(data, "pseudoVib")
        val skipDemoAppliances = MapUtils.getIgnoreCase(data, "skipDemoAppliances").toBoolean()

        loggerOf(this)
            .info("Open pairing, vib = $vibIdentifier, pseudoVib = $pseudoVibIdentifier, skipDemoAppliances = $skipDemoAppliances")
        // Example: {} posts StartPairingEvent() even for an unregistered account, while
        // {"vib":"x"} from an unregistered account shows the registration dialog instead of
        // pairing.
        when {
            ((vibIdentifier != null) || (pseudoVibIdentifier != null)) || skipDemoAppliances -> {
                if (account.isRegistered) {
                    eventBus.post(
                        StartPairingEvent(
                            vib = vibIdentifier,
                            pseudoVib = pseudoVibIdentifier,
                            skipDemoAppliances = skipDemoAppliances
                        )
                    )
                } else {
                    loggerOf(this)
                        .info("Executing Action Handler to open ModalView for Registration")
                    // The full data map goes into the resume URI, so vib, pseudoVib and
                    // skipDemoAppliances survive the registration detour.
                    val actionHandlerIdentifier = buildRegistrationMessage(data)
                    eventBus.post(
                        ShowAlertDialogEvent(
                            LoginRegistrationAlertDialogData(
                                ResumeWithActionHandler(actionHandlerIdentifier)
                            )
                        )
                    )
                }
            }

            else -> eventBus.post(StartPairingEvent())
        }

        return true
    }

    /**
     * Despite its name, this returns the string form of this handler's action URI built with the
     * given data.
     */
    private fun buildRegistrationMessage(data: Map<String, String>) =
        notificationActionUtilsProvider.actionHandlerUri(identifier, data).toString()

    override fun canHandle(data: Map<String, String>): Boolean {
        return true
    }

    override fun getIdentifier(): String {
        return "openPairing"
    }

    override fun getActionType(): ActionType {
        return ActionType.INTERNAL_LINK
    }
}
