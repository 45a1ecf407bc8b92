/*
 * Adds a subtitle and two no-argument callbacks to the dialog contract, one for confirming and one
 * for cancelling.
 */
package com.telvivel.welvirix.app.control_dialogs.viewmodels

import com.telvivel.welvirix.app.control_dialogs.ControlDialogViewModel
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue

interface ControlDialogActionsViewModel: ControlDialogViewModel {
    val subtitle: StringAppValue
    val confirmAction: ()->Unit
    val cancelAction: ()->Unit
}
