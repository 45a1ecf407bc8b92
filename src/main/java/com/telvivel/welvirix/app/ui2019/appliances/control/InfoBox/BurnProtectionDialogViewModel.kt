/*
 * Describes what the burn-protection dialog needs beyond the alert view model: the close button's
 * label and the hint content.
 */
package com.telvivel.welvirix.app.ui2019.appliances.control.InfoBox

import com.telvivel.welvirix.app.ui2019.widgets.alert_dialogs.viewmodels.AlertDialogViewModel
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue

interface BurnProtectionDialogViewModel: AlertDialogViewModel {
    val closeButtonText: StringAppValue
    val content: BurnProtectionHintContent
}
