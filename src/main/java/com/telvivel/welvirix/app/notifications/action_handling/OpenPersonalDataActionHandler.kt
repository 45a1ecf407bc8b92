/*
 * Opens the user's personal data. Unregistered accounts see the login/registration dialog, whose
 * resume URI replays this action with its data. Registered accounts go to one of two destinations
 * depending on whether the account is a CIAM account: an internal web page built from the REST API
 * address, or the profile's personal data settings section. Every outcome is posted on the
 * EventBus, and handle always returns true.
 */
package com.telvivel.welvirix.app.notifications.action_handling


import com.telvivel.welvirix.app.notifications.action_handling.ActionHandler.ActionType
import com.telvivel.welvirix.app.NavGraphDirections
import androidx.navigation.NavDirections
import app.logging2.loggerOf
import com.telvivel.welvirix.app.event_bus.NavigateToDirectionEvent
import com.telvivel.welvirix.app.event_bus.ResultAction.ResumeWithActionHandler
import com.telvivel.welvirix.app.event_bus.ShowAlertDialogEvent
import com.telvivel.welvirix.app.hcpersist.account.usecases.IsCurrentAccountRegisteredUC
import com.telvivel.welvirix.app.hcpersist.user.usecases.IsCiamAccountUC
import com.telvivel.welvirix.app.notifications.NotificationUriBuilder
import com.telvivel.welvirix.app.services.localization.multihub.HubManager
import com.telvivel.welvirix.app.services.rest.RestClient
import com.telvivel.welvirix.app.ui2019.profile.ProfileSettingsType
import com.telvivel.welvirix.app.ui2019.widgets.alert_dialogs.viewmodels.LoginRegistrationAlertDialogData
import org.greenrobot.eventbus.EventBus

class OpenPersonalDataActionHandler(
    private val eventBus: EventBus,
    private val hubManager: HubManager,
    private val isCurrentAccountRegisteredUC: IsCurrentAccountRegisteredUC,
    private val isCiamAccountUC: IsCiamAccountUC,
    private val notificationActionUtilsProvider: NotificationUriBuilder
) : ActionHandler {
    /**
     * canHandle is not consulted here, and the data is only forwarded into the resume URI, never
     * read.
     */
    override fun handle(data: Map<String, String>): Boolean {
        if (isCurrentAccountRegisteredUC.isRegistered()) {
            openPersonalData()
        } else {
            loggerOf(this)
                .info("Executing Action Handler to open ModalView for Registration")
            val actionHandlerIdentifier =
                notificationActionUtilsProvider.actionHandlerUri(identifier, data).toString()
            eventBus.post(
                ShowAlertDialogEvent(
                    LoginRegistrationAlertDialogData(
                        ResumeWithActionHandler(actionHandlerIdentifier)
                    )
                )
            )
        }

        return true
    }

    override fun canHandle(data: Map<String, String>): Boolean {
        return true
    }

    override fun getIdentifier(): String {
        return "openPersonalData"
    }

    override fun getActionType(): ActionType {
        return ActionType.INTERNAL_LINK
    }

    private fun openPersonalData() {
        loggerOf(this)
            .info("Executing Action Handler to open Personal Data")
        // A CIAM account gets a web page. Its URL is the current RestClient API address with the
        // personal data path appended.
        if (isCiamAccountUC.isCiamAccount()) {
            val url = RestClient.apiAddress.get() + "/registration/client/personalData/"
            // These positional flags, in the order OpenInternalWebpageActionHandler passes them,
            // are javaScriptInterface true, footerHidden true and openUntrustedUrlsInternal false.
            val destination = NavGraphDirections.navigateToInternalWebView(
                url,
                true,
                true,
                false
            )
            eventBus.post(NavigateToDirectionEvent(destination))
        } else {
            val direction: NavDirections =
                NavGraphDirections.navigateToProfileDetailedSettings(ProfileSettingsType.PERSONAL_DATA.ordinal)
            val event = NavigateToDirectionEvent(direction)
            eventBus.post(event)
        }
    }
}
