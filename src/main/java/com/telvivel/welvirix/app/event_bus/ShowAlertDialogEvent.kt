/*
 * Carries an alert dialog's data as an event, compared by that data.
 */
package com.telvivel.welvirix.app.event_bus

import com.telvivel.welvirix.app.ui2019.widgets.alert_dialogs.viewmodels.AlertDialogTypeProvider

data class ShowAlertDialogEvent(val dialogData: AlertDialogTypeProvider) : Event2
