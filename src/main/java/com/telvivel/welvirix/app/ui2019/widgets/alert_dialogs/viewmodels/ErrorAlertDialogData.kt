/*
 * Holds an Error plus optional names and callbacks for two buttons, reporting its dialog type as
 * ERROR so dialog code can tell it apart from other dialog data.
 */
package com.telvivel.welvirix.app.ui2019.widgets.alert_dialogs.viewmodels

import com.telvivel.welvirix.app.services.error.Error
import com.telvivel.welvirix.app.ui2019.widgets.alert_dialogs.AlertDialogType
import com.telvivel.welvirix.app.utils.RuntimeAnnotation
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue

/**
 * Unlike EditTextAlertDialogData this is a plain class, so it has no generated equals, hashCode or
 * copy.
 */
@RuntimeAnnotation
class ErrorAlertDialogData @JvmOverloads constructor(
    val error: Error,
    val primaryButtonName: StringAppValue? = null,
    val primaryButtonAction: (() -> Unit)? = null,
    val secondaryButtonName: StringAppValue? = null,
    val secondaryButtonAction: (() -> Unit)? = null
) : AlertDialogTypeProvider {
    override val type: AlertDialogType = AlertDialogType.ERROR
}
