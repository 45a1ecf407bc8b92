/*
 * Extends the dialog contract with text input: placeholder, length bounds, a validator that
 * accepts input strings, and a callback that takes the text.
 */
package com.telvivel.welvirix.app.ui2019.widgets.alert_dialogs.viewmodels

import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import reactive.bindings.validation.Validator

interface EditTextDialogViewModel : AlertDialogViewModel2 {

    val placeholder: StringAppValue?
    val maxLength: Int
    val minLength: Int
    val inputSink: Validator<in String>?
    val primaryButtonName: StringAppValue?
    val textChangedAction: (String) -> Unit
}
