/*
 * Supplies a control dialog whose only enabled button closes it, while the caller's edit and
 * delete callbacks are exposed as the cancel and confirm actions. The title and subtitle both show
 * the given dialogTitle, and the left button and description have no text.
 */
package com.telvivel.welvirix.app.hcappliancecontrol.viewmodels.controlitems.prf

import app.presence.ObservableStateSource
import app.presence.PresenceStateSource
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.control_dialogs.BaseControlDialogModel
import com.telvivel.welvirix.app.control_dialogs.viewmodels.ControlDialogActionsViewModel
import com.telvivel.welvirix.app.utils.providers.EventBusProvider
import com.telvivel.welvirix.app.utils.providers.ResourceHelperProvider
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import rx.Observable

open class ActionDialogVM(
    resourceHelperProvider: ResourceHelperProvider,
    eventBusProvider: EventBusProvider,
    private val dialogTitle: StringAppValue,
    private val editButtonClickAction: () -> Unit,
    private val deleteButtonClickAction: () -> Unit
) : BaseControlDialogModel(resourceHelperProvider.getResourceHelper(), eventBusProvider.getEventBus()), ControlDialogActionsViewModel {

    /**
     * The left button has no label; it is also disabled by isLeftEnabled.
     */
    override fun getLeftText() = Observable.just<StringAppValue>(null)

    override fun isRightEnabled() = Observable.just(true)

    /**
     * The edit callback is exposed as cancelAction, so whatever invokes cancelAction runs the edit
     * handler.
     */
    override val cancelAction: () -> Unit = editButtonClickAction

    /**
     * Each call returns a new source, so closing happens when that source is run.
     */
    override fun getRightAction(): PresenceStateSource =
        ObservableStateSource {
            // The dialog is closed first; the empty Observable then completes without emitting any
            // value.
            close()
            Observable.empty<Any>()
        }

    override val subtitle: StringAppValue get() = dialogTitle

    override fun getRightText() =
        Observable.just<StringAppValue>(StringAppValueRes(R.string.adjustment_dialog_cancel_button))

    /**
     * The delete callback is exposed as confirmAction.
     */
    override val confirmAction: () -> Unit = deleteButtonClickAction

    override fun isLeftEnabled() = Observable.just(false)

    /**
     * The title reads subtitle, so both always show the same dialogTitle.
     */
    override fun getTitle() = Observable.just<StringAppValue?>(subtitle)

    override fun getDescription() = Observable.just<StringAppValue>(null)

}
