/*
 * Tags the login/registration alert with its dialog type and carries an optional result action,
 * which is null by default.
 */
package com.telvivel.welvirix.app.ui2019.widgets.alert_dialogs.viewmodels

import com.telvivel.welvirix.app.event_bus.ResultAction
import com.telvivel.welvirix.app.ui2019.widgets.alert_dialogs.AlertDialogType

data class LoginRegistrationAlertDialogData(val resultAction: ResultAction? = null): AlertDialogTypeProvider{
    override val type = AlertDialogType.LOGIN_REGISTRATION
}
