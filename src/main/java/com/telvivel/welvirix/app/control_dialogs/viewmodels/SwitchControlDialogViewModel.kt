/*
 * Extends the edit-text dialog with a switch and replaces the right action with a confirm step.
 * Confirming reports the current text and checked value together through a two-argument callback,
 * then closes the dialog.
 */
package com.telvivel.welvirix.app.control_dialogs.viewmodels

import app.presence.ObservableStateSource
import app.presence.PresenceStateSource
import app.properties.BaseProperty
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.widgets.edit_text.EditTextModel
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import org.greenrobot.eventbus.EventBus
import rx.Observable
import rx.functions.Action0
import rx.functions.Action2

open class SwitchControlDialogViewModel @JvmOverloads constructor(
    resourceHelper: ResourceHelper,
    eventBus: EventBus,
    title: Observable<StringAppValue>,
    description: Observable<StringAppValue>,
    editTextViewModel: EditTextModel?,
    override val checked: BaseProperty<Boolean>,
    override val switchLabel: Observable<String>,
    override val switchDescription: Observable<String>,
    private val confirmAction: Action2<String, Boolean>? = null,
    cancelAction: Action0? = null
) : EditTextControlDialogViewModel2(
    resourceHelper,
    eventBus,
    title,
    description,
    editTextViewModel,
    null,
    cancelAction
), SwitchControlDialogContract {


    override fun getRightAction(): PresenceStateSource =
        ObservableStateSource(::onConfirm, observeTextValid())

    private fun onConfirm(value: Any?): Observable<Any?> {
        // Marks the field editable first. The callback fires and the dialog closes only when
        // focused is exactly true, so a false or null focus returns without confirming.
        editTextViewModel.editable.set(true)
        if (true == editTextViewModel.focused.get()) {
            confirmAction?.call(editTextViewModel.text.get(), checked.get())
            close()
        }
        // Emits one null item, whereas the dismiss handlers emit nothing.
        return Observable.just(null)
    }
}
