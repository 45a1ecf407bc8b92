/*
 * Supplies the burn-protection alert type to any code that asks an AlertDialogTypeProvider which
 * dialog kind it stands for.
 */
package com.telvivel.welvirix.app.ui2019.appliances.control.InfoBox

import com.telvivel.welvirix.app.ui2019.widgets.alert_dialogs.AlertDialogType
import com.telvivel.welvirix.app.ui2019.widgets.alert_dialogs.viewmodels.AlertDialogTypeProvider

class BurnProtectionAlertViewModel() : AlertDialogTypeProvider {
    override val type: AlertDialogType = AlertDialogType.BURN_PROTECTION
}
