package com.telvivel.welvirix.app.control_dialogs.viewmodels

import app.properties.BaseProperty
import rx.Observable

/**
 * Adds a switch, its label and its description to the text dialog.
 */
interface SwitchControlDialogContract: EditTextControlDialogViewModel{
    val checked: BaseProperty<Boolean>
    val switchLabel: Observable<String>
    val switchDescription: Observable<String>
}
