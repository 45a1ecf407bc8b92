/*
 * Exposes the AlertDialogType that a dialog data object declares for itself.
 */
package com.telvivel.welvirix.app.ui2019.widgets.alert_dialogs.viewmodels

import com.telvivel.welvirix.app.ui2019.widgets.alert_dialogs.AlertDialogType

interface AlertDialogTypeProvider {
    val type: AlertDialogType
}
