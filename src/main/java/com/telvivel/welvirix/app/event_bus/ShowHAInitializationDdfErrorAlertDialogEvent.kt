package com.telvivel.welvirix.app.event_bus

import com.telvivel.welvirix.app.ui2019.widgets.alert_dialogs.viewmodels.ErrorAlertDialogData

/**
 * When publishing this event, it omits the home screen for this Dialog.
 *
 * @param dialogData the information shown in the dialog.
 */
data class ShowHAInitializationDdfErrorAlertDialogEvent(val dialogData: ErrorAlertDialogData) : Event2
