/*
 * A control dialog for one coffee playlist entry. The entry's name is the title, the body holds a
 * single delete button, and the right-hand button only dismisses. Pressing delete removes that
 * entry through the playlist contract and then closes the dialog. Both injected playlist models
 * are only read or called, and the class keeps no state of its own.
 */
package com.telvivel.welvirix.app.control_dialogs.viewmodels

import app.presence.ObservableStateSource
import app.presence.PresenceStateSource
import app.appvalues.toPlainString
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingButtonItemViewModel
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingItem2
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SimpleButtonItemViewModel
import com.telvivel.welvirix.app.modules.homeappliance.coffeemaker.viewmodels.CoffeeMakerPlaylistContract
import com.telvivel.welvirix.app.modules.homeappliance.coffeemaker.viewmodels.CoffeeMakerPlaylistEntryViewModel
import com.telvivel.welvirix.app.utils.DrawableUtils
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValuePlain
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import org.greenrobot.eventbus.EventBus
import rx.Observable
import rx.Scheduler

open class PlaylistListControlDialogViewModelImpl(
    resourceHelper: ResourceHelper,
    eventBus: EventBus,
    scheduler: Scheduler,
    private val coffeeMakerPlaylistEntryViewModel: CoffeeMakerPlaylistEntryViewModel,
    private val coffeeMakerPlaylistViewModel: CoffeeMakerPlaylistContract
) : SettingItemsControlDialogViewModel(resourceHelper, eventBus, scheduler) {

    /**
     * Each name the entry emits becomes the title wrapped as a plain string, so a renamed entry
     * updates the title while the dialog is open.
     */
    override fun getTitle(): Observable<StringAppValue?> =
        coffeeMakerPlaylistEntryViewModel.nameObservable.map { StringAppValuePlain(it) }

    /**
     * Emits a single null and completes, so the dialog never gets a description. The left text
     * below works the same way.
     */
    override fun getDescription(): Observable<StringAppValue?> = Observable.just(null)

    override fun getLeftText(): Observable<StringAppValue?> = Observable.just(null)

    override fun getRightText(): Observable<StringAppValue?> =
        Observable.just(StringAppValueRes(R.string.controldialog_dismiss_button_title))

    override fun isRightEnabled(): Observable<Boolean> = Observable.just(true)

    override fun getBackgroundColor2(): Int = 0

    /**
     * A new list is built for each subscription, and the delete row is its only item.
     */
    override fun createSettingItems(): Observable<MutableList<SettingItem2>> = Observable.just(
        mutableListOf(getDeleteItem())
    )

    override fun shutdown() {
        //no-op
    }

    override fun getRightAction(): PresenceStateSource {
        // The right button's action only closes the dialog and changes no playlist data.
        return ObservableStateSource { dismissAfterAction() }
    }

    /**
     * The label, icon and action text are read from the theme once, when the item is built. The
     * icon is tinted with the theme's onSurfaceColor1 attribute, and a tap runs
     * deleteSelectedPlaylist.
     */
    private fun getDeleteItem(): SettingItem2 =
        SimpleButtonItemViewModel(
            listOf(),
            Observable.just(theme.getString(R.string.coffee_playlist_delete_title)),
            Observable.just(
                DrawableUtils.applyTintSafely(
                    theme.getDrawableById(R.drawable.delete_small_icon),
                    theme.getThemeColor(R.attr.onSurfaceColor1)
                )
            ),
            Observable.just(""),
            Observable.just(true),
            Observable.just(true),
            Observable.just(theme.getString(R.string.coffee_playlist_delete_action)),
            ObservableStateSource { deleteSelectedPlaylist() },
            SettingButtonItemViewModel.ButtonType.TRANSPARENT,
            R.id.coffee_playlist_entry_view_delete_icon, null
        )

    /**
     * The entry is removed before the dialog closes, and the removal does not wait on close. The
     * empty observable completes without emitting, so the button action ends without producing a
     * value.
     */
    private fun deleteSelectedPlaylist(): Observable<out Any?> {
        coffeeMakerPlaylistViewModel.removeEntry(coffeeMakerPlaylistEntryViewModel.getEntry())
        close()
        return Observable.empty()
    }

    /**
     * Returns an empty observable for the same reason as the delete action: the caller gets
     * completion and no value.
     */
    private fun dismissAfterAction(): Observable<out Any?> {
        close()
        return Observable.empty()
    }
}
