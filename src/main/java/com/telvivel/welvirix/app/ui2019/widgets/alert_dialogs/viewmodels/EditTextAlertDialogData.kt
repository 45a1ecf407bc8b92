/*
 * Carries the settings for an edit-text alert dialog: texts, input length and type, an optional
 * validator, and button and dismiss callbacks. Its type is fixed to EDIT_TEXT, so dialog code
 * reading AlertDialogTypeProvider can tell it apart from other dialog data.
 */
package com.telvivel.welvirix.app.ui2019.widgets.alert_dialogs.viewmodels

import com.telvivel.welvirix.app.ui2019.widgets.alert_dialogs.AlertDialogType
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import reactive.bindings.validation.Validator

data class EditTextAlertDialogData @JvmOverloads constructor(
    val title: StringAppValue? = null,
    val description: StringAppValue? = null,
    val editTextMaxInputLength: Int = 0,
    val editTextStrokeHint: StringAppValue? = null,
    val editTextType: Int = 0,
    val editText: StringAppValue? = null,
    val editTextValidator: Validator<in String>? = null,
    val primaryButtonName: StringAppValue? = null,
    val primaryButtonAction: (String) -> Unit,
    val secondaryButtonName: StringAppValue? = null,
    val secondaryButtonAction: (() -> Unit)? = null,
    val dismissAction: (() -> Unit)? = null,
    val icon: DrawableAppValue? = null
) : AlertDialogTypeProvider {
    override val type = AlertDialogType.EDIT_TEXT
}
