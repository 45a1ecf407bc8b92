/*
 * Provides fixed texts for a dialog that lets the user choose between logging in and registering.
 * Both buttons record a literal analytics action and then post an event on the EventBus. Each
 * event receives the same authenticationResultAction, which may be null.
 */
package com.telvivel.welvirix.app.ui2019.widgets.alert_dialogs.viewmodels

import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.event_bus.LoginEvent
import com.telvivel.welvirix.app.event_bus.ResultAction
import com.telvivel.welvirix.app.event_bus.ShowRegistrationEvent
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import org.greenrobot.eventbus.EventBus

/**
 * Dialog offering login or registration; each button tracks its action and posts the matching event
 */
class LoginRegistrationAlertDialogVM(
    private val trackAnalyticsActionUC: TrackActionUC,
    private val eventBus: EventBus,
    private val authenticationResultAction: ResultAction?
) : AlertDialogViewModel2 {
    /**
     * Every text is a fixed resource, and none depends on constructor data.
     */
    override val title: StringAppValue
        get() = StringAppValueRes(R.string.login_registration_alert_dialog_title)

    /**
     * Returns a new lambda on each read. The analytics action is executed before LoginEvent is
     * posted, so it is recorded whatever happens to the event.
     */
    override val primaryAction: () -> Unit
        get() = {
            trackAnalyticsActionUC.execute("Submit.Login")
            eventBus.post(LoginEvent(authenticationResultAction))
        }

    override val confirmButtonName: StringAppValue
        get() = StringAppValueRes(R.string.login_registration_alert_dialog_login_button_title)

    /**
     * Mirrors the primary action, using Submit.Register and ShowRegistrationEvent. The event
     * receives the same result action given to this view model.
     */
    override val secondaryAction: () -> Unit
        get() = {
            trackAnalyticsActionUC.execute("Submit.Register")
            eventBus.post(ShowRegistrationEvent(authenticationResultAction))
        }

    override val secondaryButtonName: StringAppValue
        get() = StringAppValueRes(R.string.login_registration_alert_dialog_register_button_title)

    override val description: StringAppValue
        get() = StringAppValueRes(R.string.login_registration_alert_dialog_description)
}
