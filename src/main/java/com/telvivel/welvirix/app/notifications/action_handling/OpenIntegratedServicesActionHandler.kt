/*
 * Routes an "openIntegratedServices" action. Registered accounts get a navigation event to the
 * profile detailed settings screen opened on the integrated services section. Other accounts get a
 * login/registration dialog instead. Both outcomes are posted on the EventBus rather than
 * performed here. The dialog carries a URI that points back to this handler, so the action can
 * resume after registration. Since canHandle accepts any data, handle always returns true.
 */
package com.telvivel.welvirix.app.notifications.action_handling


import com.telvivel.welvirix.app.notifications.action_handling.ActionHandler.ActionType
import com.telvivel.welvirix.app.NavGraphDirections
import androidx.navigation.NavDirections
import app.properties.BaseProperty
import com.telvivel.welvirix.app.event_bus.NavigateToDirectionEvent
import com.telvivel.welvirix.app.event_bus.ResultAction
import com.telvivel.welvirix.app.event_bus.ShowAlertDialogEvent
import com.telvivel.welvirix.app.model.dao.Account
import com.telvivel.welvirix.app.notifications.NotificationUriBuilder
import com.telvivel.welvirix.app.ui2019.profile.ProfileSettingsType
import com.telvivel.welvirix.app.ui2019.widgets.alert_dialogs.viewmodels.LoginRegistrationAlertDialogData
import com.telvivel.welvirix.app.utils.extensions.isRegistered
import org.greenrobot.eventbus.EventBus

class OpenIntegratedServicesActionHandler(
    private val eventBus: EventBus,
    private val account: BaseProperty<Account?>,
    private val notificationActionUtilsProvider: NotificationUriBuilder
) : ActionHandler {
    override fun handle(data: Map<String, String>): Boolean {
        if (!canHandle(data)) {
            return false
        }

        // The account property is read on each call, so the current account state decides between
        // the dialog and navigation.
        if (!account.get().isRegistered) {
            openRegistrationModal()
            return true
        }

        navigateToIntegratedServices()

        return true
    }

    override fun canHandle(data: Map<String, String>): Boolean {
        return true
    }

    override fun getIdentifier(): String {
        return "openIntegratedServices"
    }

    override fun getActionType(): ActionType {
        return ActionType.INTERNAL_LINK
    }

    private fun navigateToIntegratedServices() {
        val direction: NavDirections =
            NavGraphDirections.navigateToProfileDetailedSettings(ProfileSettingsType.INTEGRATED_SERVICES.ordinal)
        val event = NavigateToDirectionEvent(direction)
        eventBus.post(event)
    }

    private fun openRegistrationModal() {
        val actionHandlerUri: String =
            notificationActionUtilsProvider.actionHandlerUri(identifier, null).toString()
        val result: ResultAction =
            ResultAction.ResumeWithActionHandler(actionHandlerUri)
        val alertDialogData = LoginRegistrationAlertDialogData(result)
        eventBus.post(ShowAlertDialogEvent(alertDialogData))
    }
}
