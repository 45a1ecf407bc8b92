/*
 * Maps an ErrorAlertDialogData onto dialog fields. The texts come from the wrapped error, and the
 * buttons come from the data with fallbacks on the primary side.
 */
package com.telvivel.welvirix.app.ui2019.widgets.alert_dialogs.viewmodels

import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValuePlain
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes

/**
 * Default alert dialog for error display. Shows the error title, message and a confirm button
 */
class ErrorAlertDialogVM(
    private val dialogData: ErrorAlertDialogData
) : AlertDialogViewModel2 {

    /**
     * Null when the error has no title. Otherwise the title is wrapped as plain text, not as a
     * resource.
     */
    override val title: StringAppValue?
        get() {
            return dialogData.error.title?.let { StringAppValuePlain(it) }
        }

    /**
     * If no action is supplied, the confirm button runs a no-op.
     */
    override val primaryAction: () -> Unit
        get() = dialogData.primaryButtonAction ?: {}

    override val confirmButtonName: StringAppValue
        get() = dialogData.primaryButtonName ?: StringAppValueRes(R.string.error_alert_confirm_button)

    /**
     * The secondary side has no fallback, so both secondary fields stay null when they are not
     * supplied.
     */
    override val secondaryAction: (() -> Unit)?
        get() = dialogData.secondaryButtonAction

    override val secondaryButtonName: StringAppValue?
        get() = dialogData.secondaryButtonName
    /**
     * Uses messageWithCode rather than a bare message, and is null when the error has none.
     */
    override val description: StringAppValue?
        get() = dialogData.error.messageWithCode?.let { StringAppValuePlain(it) }
}
