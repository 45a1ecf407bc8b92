/*
 * Builds a settings control dialog from a fixed list of setting items handed in at construction,
 * which createSettingItems emits unchanged to the parent. Its buttons mirror the base dialog:
 * there is no left button, and an enabled right dismiss button closes the dialog. The title and
 * description may be null and are emitted exactly as given.
 */
package com.telvivel.welvirix.app.control_dialogs.viewmodels

import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingItem2
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import app.presence.ObservableStateSource
import app.presence.PresenceStateSource
import org.greenrobot.eventbus.EventBus
import rx.Observable
import rx.Scheduler
import rx.schedulers.Schedulers

/**
 * The scheduler defaults to RxJava's computation scheduler. Its only use here is being passed to
 * the parent constructor.
 */
class SettingsControlDialogViewModel (
    resourceHelper: ResourceHelper,
    eventBus: EventBus,
    private val title: StringAppValue?,
    private val description: StringAppValue?,
    private val settingItemViewModels: List<SettingItem2>,
    scheduler: Scheduler = Schedulers.computation()
) : SettingItemsControlDialogViewModel(resourceHelper, eventBus, scheduler),
    DialogViewModel {
    override fun getTitle(): Observable<StringAppValue?> = Observable.just(title)
    override fun getDescription(): Observable<StringAppValue?> = Observable.just(description)
    override fun getLeftText(): Observable<StringAppValue?> = Observable.just(null)
    override fun isLeftEnabled(): Observable<Boolean> = Observable.just(false)
    override fun getRightText(): Observable<StringAppValue?> = Observable.just(
        StringAppValueRes(
            R.string.controldialog_dismiss_button_title
        )
    )
    override fun isRightEnabled(): Observable<Boolean> = Observable.just(true)
    override fun getRightAction(): PresenceStateSource =
        ObservableStateSource(::onDismiss)
    /**
     * Ignores its argument, closes the dialog and completes without emitting.
     */
    private fun onDismiss(value: Any?): Observable<Any?> {
        close()
        return Observable.empty()
    }
    override fun getBackgroundColor2(): Int =  0

    /**
     * Emits the constructor list as a single item and then completes. An empty list is emitted as
     * it is.
     */
    override fun createSettingItems(): Observable<List<SettingItem2>> {
        return Observable.just(settingItemViewModels)
    }

    override fun shutdown() {
        // no action needed
    }
}
