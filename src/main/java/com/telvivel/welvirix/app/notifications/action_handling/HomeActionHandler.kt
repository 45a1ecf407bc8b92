/*
 * Handles openHome actions by posting events on the bus. When clearNavigationHistory is true, it
 * posts only a sticky login event. Otherwise it navigates home and, when asked, follows with a
 * login/registration dialog for accounts that are not registered. Parameters are read through
 * MapUtils.getIgnoreCase.
 */
package com.telvivel.welvirix.app.notifications.action_handling


import com.telvivel.welvirix.app.notifications.action_handling.ActionHandler.ActionType
import com.telvivel.welvirix.app.NavGraphDirections
import com.telvivel.welvirix.app.event_bus.NavigateToDirectionEvent
import com.telvivel.welvirix.app.event_bus.ShowAlertDialogEvent
import com.telvivel.welvirix.app.event_bus.ShowLoginEvent
import com.telvivel.welvirix.app.model.dao.Account
import com.telvivel.welvirix.app.ui2019.widgets.alert_dialogs.viewmodels.LoginRegistrationAlertDialogData
import com.telvivel.welvirix.app.utils.MapUtils
import com.telvivel.welvirix.app.utils.extensions.isRegistered
import org.greenrobot.eventbus.EventBus

class HomeActionHandler(
    private val eventBus: EventBus,
    private val account: Account,
) : ActionHandler {
    override fun getIdentifier(): String = "openHome"
    override fun getActionType(): ActionHandler.ActionType = ActionHandler.ActionType.INTERNAL_LINK

    override fun canHandle(data: Map<String, String>): Boolean {
        return true
    }

    override fun handle(data: Map<String, String>): Boolean {
        if (!canHandle(data)) {
            return true
        }
        val clearNavigationHistory: String? = MapUtils.getIgnoreCase(data, "clearNavigationHistory")
        // toBoolean is true only for "true", in any letter case. Any other value, or a missing
        // one, continues to the home navigation. Because the event is posted sticky, a subscriber
        // that registers later still receives it, and the method returns without navigating home.
        if (clearNavigationHistory?.toBoolean() == true) {
            eventBus.postSticky(ShowLoginEvent(false))
            return true
        }

        val homeEvent = NavigateToDirectionEvent(NavGraphDirections.navigateToHome())
        eventBus.post(homeEvent)

        val shouldShowLoginPopup: String? = MapUtils.getIgnoreCase(data, "showLoginPopup")
        // The dialog is posted after the home navigation event. Registered accounts never get the
        // dialog, whatever showLoginPopup says.
        if (shouldShowLoginPopup?.toBoolean() == true && !account.isRegistered) {
            val loginPopupEvent = ShowAlertDialogEvent(LoginRegistrationAlertDialogData())
            eventBus.post(loginPopupEvent)
        }
        return true
    }
}
