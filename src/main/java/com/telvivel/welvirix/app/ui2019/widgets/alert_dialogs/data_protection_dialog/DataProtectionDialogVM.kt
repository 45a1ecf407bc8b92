/*
 * Adapts a DataProtectionDialogData for the dialog view. Each property reads straight through to
 * the held data on every access, so nothing is cached. The link is the one exception: instead of
 * exposing the raw address, the view model turns it into a callback that posts an OpenWebPageEvent
 * on the injected EventBus.
 */
package com.telvivel.welvirix.app.ui2019.widgets.alert_dialogs.data_protection_dialog

import com.telvivel.welvirix.app.event_bus.OpenWebPageEvent
import com.telvivel.welvirix.app.ui2019.widgets.alert_dialogs.viewmodels.AlertDialogViewModel
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import org.greenrobot.eventbus.EventBus

class DataProtectionDialogVM(private val dialogData: DataProtectionDialogData, private val eventBus: EventBus) : AlertDialogViewModel {
    val title: StringAppValue?
        get() = dialogData.title

    /**
     * Passed through unchanged; the dialog dismisses itself before invoking it.
     */
    val primaryButtonAction: (() -> Unit)?
        get() = dialogData.primaryButtonAction

    val primaryButtonName: StringAppValue?
        get() = dialogData.primaryButtonName

    val secondaryButtonAction: (() -> Unit)?
        get() = dialogData.secondaryButtonAction

    val secondaryButtonName: StringAppValue?
        get() = dialogData.secondaryButtonName

    val description: StringAppValue?
        get() = dialogData.description

    // Only offers a link action when a link address is set; the action opens it through the event bus.
    val linkAction: (() -> Unit)?
        get() = dialogData.linkAddress?.let { { eventBus.post(OpenWebPageEvent(dialogData.linkAddress!!)) } }

    /**
     * This text is still shown when linkAddress is null; linkAction is then null, so tapping the
     * link does nothing.
     */
    val linkTitle: StringAppValue?
        get() = dialogData.linkTitle
}
