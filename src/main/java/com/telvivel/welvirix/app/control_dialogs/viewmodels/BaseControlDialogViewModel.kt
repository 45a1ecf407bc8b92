/*
 * Supplies a read-only control dialog with a fixed title and description, a disabled left button
 * with no text, and an enabled right button labelled with the dismiss string. Each getter wraps a
 * constant in Observable.just, so every subscriber gets that single value followed by completion.
 */
package com.telvivel.welvirix.app.control_dialogs.viewmodels

import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.control_dialogs.BaseControlDialogModel
import com.telvivel.welvirix.app.ui2019.widgets.quickactions.QuickActionItemModel
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import app.presence.ObservableStateSource
import app.presence.PresenceStateSource
import org.greenrobot.eventbus.EventBus
import rx.Observable

open class BaseControlDialogViewModel(
    resourceHelper: ResourceHelper,
    eventBus: EventBus,
    private val title: StringAppValue,
    private val description: StringAppValue,
    val quickActions: Observable<List<QuickActionItemModel>>
): BaseControlDialogModel(resourceHelper, eventBus) {

    override fun getTitle(): Observable<StringAppValue?> = Observable.just(title)
    override fun getDescription(): Observable<StringAppValue?> = Observable.just(description)

    override fun getLeftText(): Observable<StringAppValue?> = Observable.just(null)

    override fun isLeftEnabled(): Observable<Boolean?> = Observable.just(false)

    override fun getRightText(): Observable<StringAppValue?> = Observable.just(
        StringAppValueRes(
            R.string.controldialog_dismiss_button_title
        )
    )

    override fun isRightEnabled(): Observable<Boolean?> = Observable.just(true)

    /**
     * The right button's source calls onDismiss, which ignores its argument, closes the dialog
     * through the inherited close(), and then completes without emitting.
     */
    override fun getRightAction(): PresenceStateSource =
        ObservableStateSource(::onDismiss)

    private fun onDismiss(value: Any?): Observable<Any?> {
        close()
        return Observable.empty()
    }
}
