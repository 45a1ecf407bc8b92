/*
 * Extends the dialog contract with one required edit-text model for the dialog's input field.
 */
package com.telvivel.welvirix.app.control_dialogs.viewmodels

import com.telvivel.welvirix.app.control_dialogs.ControlDialogViewModel
import com.telvivel.welvirix.app.widgets.edit_text.EditTextModel

interface EditTextControlDialogViewModel: ControlDialogViewModel {
    val editTextViewModel: EditTextModel
}
