/*
 * Adapts an EditTextAlertDialogData to the EditTextDialogViewModel interface by reading each
 * property from the wrapped data on every access, holding no state of its own. A few properties
 * take the interface's own defaults through super calls instead of the data.
 */
package com.telvivel.welvirix.app.ui2019.widgets.alert_dialogs.viewmodels

import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import reactive.bindings.validation.Validator

class EditTextAlertDialogViewModel(private val dialogData: EditTextAlertDialogData) :
    EditTextDialogViewModel {
    override val title: StringAppValue?
        get() = dialogData.title
    override val description: StringAppValue? get() = dialogData.description
    /**
     * Always null here, so this model supplies no primary action of its own.
     */
    override val primaryAction: (() -> Unit)?
        get() = null
    override val primaryButtonName: StringAppValue?
        get() = dialogData.editTextStrokeHint
    override val secondaryButtonName: StringAppValue?
        get() = dialogData.secondaryButtonName
    override val secondaryAction: (() -> Unit)?
        get() = dialogData.secondaryButtonAction
    override val dismissAction: (() -> Unit)?
        get() = dialogData.dismissAction
    override val image: DrawableAppValue?
        get() = dialogData.icon
    override val displayText: String?
        get() = super<EditTextDialogViewModel>.displayText
    override val placeholder: StringAppValue?
        get() = dialogData.editText
    /**
     * When the data gives no primary button name, this falls back to the
     * error_alert_confirm_button string resource, so the value is never null.
     */
    override val confirmButtonName: StringAppValue
        get() = dialogData.primaryButtonName
            ?: StringAppValueRes(R.string.error_alert_confirm_button)
    override val textChangedAction: (String) -> Unit
        get() = dialogData.primaryButtonAction
    override val maxLength: Int
        get() = dialogData.editTextMaxInputLength
    override val minLength: Int
        get() = dialogData.editTextType

    override val defaultImage: DrawableAppValue?
        get() = super<EditTextDialogViewModel>.defaultImage
    override val trackingData: Map<String, Any>?
        get() = super<EditTextDialogViewModel>.trackingData
    /**
     * The data's validator is exposed as the input sink and is null when the data has none.
     */
    override val inputSink: Validator<in String>?
        get() = dialogData.editTextValidator
}
