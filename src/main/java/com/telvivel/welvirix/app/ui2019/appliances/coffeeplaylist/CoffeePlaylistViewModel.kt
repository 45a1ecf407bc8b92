/*
 * Builds the observable list rows for a coffee maker playlist and relays appliance notifications
 * to a list widget. Notifications from the injected source are pushed into an internal
 * NotificationRecyclerViewVMImpl, whose streams back the NotificationListSource overrides.
 * Playlist rows come from getPlaylistItems: the entry list and the selected flag are combined, and
 * then each entry's six streams are merged into one ListControlPlayListItemModel. A row's actions
 * can open a control dialog through a sticky EventBus event, start a waiting entry, or remove the
 * entry by swiping. The playlist view model is created and initialized lazily on first access, and
 * it is shut down in onCleared.
 */
package com.telvivel.welvirix.app.ui2019.appliances.coffeeplaylist

import android.app.Application
import android.graphics.drawable.Drawable
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.control_dialogs.viewmodels.PlaylistListControlDialogViewModelImpl
import com.telvivel.welvirix.app.event_bus.ShowControlDialogEvent
import com.telvivel.welvirix.app.model.dao.PlaylistEntry
import com.telvivel.welvirix.app.modules.homeappliance.coffeemaker.viewmodels.CoffeeMakerPlaylistContract
import com.telvivel.welvirix.app.modules.homeappliance.coffeemaker.viewmodels.CoffeeMakerPlaylistEntryViewModel
import com.telvivel.welvirix.app.notifications.NotificationListSource
import com.telvivel.welvirix.app.notifications.action_handling.NotificationActionRouter
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import com.telvivel.welvirix.app.ui2019.appliances.models.notifications.NotificationsSource
import com.telvivel.welvirix.app.ui2019.base.BaseViewModel
import com.telvivel.welvirix.app.ui2019.widgets.listcontrol.items.ListControlPlayListItemModel
import com.telvivel.welvirix.app.ui2019.widgets.listcontrol.swipe.SwipeLeftModel
import com.telvivel.welvirix.app.ui2019.widgets.notifications.NotificationRecyclerViewVMImpl
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValueAttr
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValueRes
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValueTinted
import com.telvivel.welvirix.shared.utilities.extensions.switchLatest
import org.greenrobot.eventbus.EventBus
import rx.Observable
import rx.Scheduler
import rx.functions.Action0
import rx.schedulers.Schedulers

/**
 * homeApplianceModel may be null and is passed unchanged to the wrapper when no test playlist view
 * model is supplied. The scheduler parameter is used only for the notification binding; the dialog
 * view model always gets Schedulers.computation().
 */
class CoffeePlaylistViewModel(
        application: Application,
        val homeApplianceModel: ApplianceModel?,
        private val resourceHelper: ResourceHelper,
        actionManager: NotificationActionRouter,
        notificationProvider: NotificationsSource,
        private val eventBus: EventBus,
        trackAnalyticsActionUC: TrackActionUC,
        testPlaylistViewModel: CoffeeMakerPlaylistContract? = null,
        scheduler: Scheduler = Schedulers.computation()
) :
        BaseViewModel(application),
        NotificationListSource
{

    // Holds the notification list state; the three overrides below read their streams straight
    // from this instance, and only the init block writes to it.
    private val notificationRecyclerViewVM: NotificationRecyclerViewVMImpl = NotificationRecyclerViewVMImpl(
            resourceHelper,
            actionManager,
            trackAnalyticsActionUC
    )

    override fun observeLoadingMore() = notificationRecyclerViewVM.visible()

    override fun observeNotificationGroups() = notificationRecyclerViewVM.getNotifications()

    override fun observeHasHiddenNotifications() = notificationRecyclerViewVM.isExpanded()

    init {
        // distinctUntilChanged drops a notification emission equal to the previous one, so
        // setNotifications runs only when the content changes. The same scheduler is passed for
        // both scheduler arguments of the binding.
        bindings.subscribeBindingOn(
                notificationProvider.observeNotifications().distinctUntilChanged(),
                { notificationRecyclerViewVM.setNotifications(it)},
                scheduler,
                scheduler
        )
    }

    // Uses the injected test view model if present, otherwise wraps the appliance model
    val playlistViewModel: CoffeeMakerPlaylistContract by lazy {
        (
            (testPlaylistViewModel ?: CoffeeMakerPlayListViewModelWrapper(homeApplianceModel))
            ).apply { initialize() }
    }

    // Only an entry in WAITING gets an action button. The title falls back to an empty string when
    // the resource lookup returns null, and the Boolean is the start command's initial state,
    // passed through unchanged. Tapping subscribes to defaultState() of that entry's start command
    // without observing the result.
    private fun createStartCommandTriple(
            entryState: CoffeeMakerPlaylistEntryViewModel.State?,
            startCommand: Boolean,
            viewModel: CoffeeMakerPlaylistEntryViewModel
    ): Triple<String, Boolean, Action0>? =
        if(entryState == CoffeeMakerPlaylistEntryViewModel.State.WAITING) Triple<String, Boolean, Action0>(
                                resourceHelper.getString(R.string.appliance_easystart_start_button_title).orEmpty(),
                                startCommand,
                                Action0 {
                viewModel.startCommand.defaultState().subscribe()
                }) else null


    // Emits the rows in the same order as the input streams, but only after every stream has
    // emitted at least once. The caller never passes an empty list.
    private fun combinePlayListItems(items: List<Observable<ListControlPlayListItemModel>>) : Observable<List<ListControlPlayListItemModel>> {
return rx.Observable.combineLatest(items) { it.map { it as ListControlPlayListItemModel } }
    }

    private fun createListEntryItems(playListViewModel: CoffeeMakerPlaylistContract) : Observable<List<ListControlPlayListItemModel>> {
        // Each new entry list or change in the selected flag builds a fresh inner stream of rows,
        // and switchLatest flattens these into one row-list stream.
        return Observable.combineLatest(
                        playListViewModel.entryViewModels,
                        playListViewModel.playlistSelected.distinctUntilChanged()) { entries, isActive ->

                    if (entries.isEmpty()) Observable.just(listOf<ListControlPlayListItemModel>())
                    else combinePlayListItems(createPlayListItems(entries, isActive))
                }.switchLatest()
    }

    // Only IN_PROCESS and ABORTING produce a status label. For example, an entry in WAITING gets
    // null, so its row shows no status text.
    private fun createStateText(state: CoffeeMakerPlaylistEntryViewModel.State?): String? =
            when (state) {
            CoffeeMakerPlaylistEntryViewModel.State.DEFAULT,
            CoffeeMakerPlaylistEntryViewModel.State.WAITING,
            CoffeeMakerPlaylistEntryViewModel.State.FINISHED -> null

            CoffeeMakerPlaylistEntryViewModel.State.IN_PROCESS -> resourceHelper.getString(R.string.playlist_cell_info_processing_title)
            CoffeeMakerPlaylistEntryViewModel.State.ABORTING -> resourceHelper.getString(R.string.playlist_cell_info_aborting_title)
            CoffeeMakerPlaylistEntryViewModel.State.FINISHED -> resourceHelper.getString(R.string.playlist_cell_info_done_title)
            else -> resourceHelper.getString(0)
    }

    // DEFAULT gives the more icon, no label, and an action that opens the playlist dialog.
    // FINISHED gives the check mark and the finished label, with no action. Any other state, null
    // included, returns null, so the row has no end icon.
    private fun createStateTriple(
            state: CoffeeMakerPlaylistEntryViewModel.State?,
            entry: CoffeeMakerPlaylistEntryViewModel
    ):  Triple<Drawable?, String?, Action0?>? =
        if (state == CoffeeMakerPlaylistEntryViewModel.State.DEFAULT
                || state == CoffeeMakerPlaylistEntryViewModel.State.FINISHED
        ) {
            Triple(
                resourceHelper.getDrawableById(
                    if (state == CoffeeMakerPlaylistEntryViewModel.State.FINISHED) {
                        R.drawable.check_mark_icon
                    } else {
                        R.drawable.more_icon
                    }
                ),
                if (state == CoffeeMakerPlaylistEntryViewModel.State.FINISHED) {
                    resourceHelper.getString(R.string.content_program_finished_label)
                } else null,

                if (state == CoffeeMakerPlaylistEntryViewModel.State.DEFAULT)
                    Action0 {
                        showPlaylistDialog(entry)
                    }
                else null)
        } else null

    private fun showPlaylistDialog(entry: CoffeeMakerPlaylistEntryViewModel) {
        // A sticky post keeps the event available to subscribers that register after it is sent.
        // The dialog view model receives the tapped entry along with the shared playlistViewModel,
        // so edits made in the dialog act on the same playlist.
        eventBus.postSticky(
                ShowControlDialogEvent(
                        PlaylistListControlDialogViewModelImpl(
                                resourceHelper,
                                eventBus,
                                Schedulers.computation(),
                                entry,
                                playlistViewModel
                        )
                ))
    }


    // A row can be swiped only while the entry is in DEFAULT and the playlist is selected. The
    // swipe uses the error colour as its background and a delete icon tinted with the background
    // colour, and it removes the entry from the playlist view model.
    private fun createSwipeModel(
            entry: PlaylistEntry,
            state: CoffeeMakerPlaylistEntryViewModel.State?,
            isPlaylistActive: Boolean)
            : SwipeLeftModel? = if (state == CoffeeMakerPlaylistEntryViewModel.State.DEFAULT && isPlaylistActive) {
        SwipeLeftModel(
                ColorAppValueAttr(R.attr.errorColor),
                null,
                {
                    playlistViewModel.removeEntry(entry)
                },
                DrawableAppValueTinted(
                        DrawableAppValueRes(R.drawable.delete_small_icon),
                        ColorAppValueAttr(R.attr.backgroundColor)
                )
        )

    } else null

    // Returns one row stream per entry, keeping the entries' order. A row emits only after all six
    // of its source streams have produced a value, and it is rebuilt whenever any of them changes.
    private fun createPlayListItems(
            entryModels: List<CoffeeMakerPlaylistEntryViewModel>,
            isPlaylistActive: Boolean): List<Observable<ListControlPlayListItemModel>> =
            entryModels.map { entryModel ->
                rx.Observable
                        .combineLatest(
                                entryModel.iconObservable,
                                entryModel.nameObservable,
                                entryModel.extraObservable,
                                entryModel.stateObservable,
                                entryModel.progressObservable,
                                entryModel.startCommand.initialState()
                        ) { icon, name, info, state, progress, startCommand ->

                            val stateIconTriple = createStateTriple(state, entryModel)
                            val stateText = createStateText(state)
                            // Progress is passed on only while in IN_PROCESS or FINISHED. For
                            // example, WAITING with progress 40 yields null, so no progress value
                            // is shown.
                            val finalProgress =
                                    if (state == CoffeeMakerPlaylistEntryViewModel.State.IN_PROCESS
                                            || state == CoffeeMakerPlaylistEntryViewModel.State.FINISHED)
                                        progress
                                    else null

                            val startCommandTriple = createStartCommandTriple(state, startCommand, entryModel)
                            entryModel.initialize()

                            // The entry id becomes the row's string id. Every row's enabled flag
                            // mirrors whether the playlist is selected, so an unselected playlist
                            // shows all rows disabled.
                            ListControlPlayListItemModel(
                                    itemId = entryModel.entry.entryId.toString(),
                                    enabled = isPlaylistActive,
                                    beverageIcon = icon,
                                    nameLabel = name,
                                    optionsLabel = info,
                                    endIcon = stateIconTriple,
                                    statusLabel = stateText,
                                    progressValue = finalProgress,
                                    actionButton = startCommandTriple,
                                    swipeLeftModel = createSwipeModel(
                                            entryModel.entry,
                                            state,
                                            isPlaylistActive
                                    )
                            )
                        }
            }

    // The playlist view model is shut down before the base class clears its own state.
    override fun onCleared() {
        playlistViewModel.shutdown()
        super.onCleared()
    }

    // Each call builds a new observable chain over the same lazily created playlist view model.
    fun getPlaylistItems() : Observable<List<ListControlPlayListItemModel>>{
        return createListEntryItems(playlistViewModel)
    }

}
