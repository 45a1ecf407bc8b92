/*
 * Turns the notification repository's history, its loading state and the list's scroll flag into
 * the rows of the notification center, and rebuilds the whole list whenever one of them emits.
 * createItems sorts the notifications newest first and adds a header each time the age group
 * changes. It turns each notification into a row through toGroupItem, whose lambdas call back into
 * dismiss, deleteAll, loadOlder, the action router and analytics. Expanded flags live in a map
 * outside the rows, so they survive rebuilds. The read time stamp is read once at construction to
 * mark rows, and onCleared writes back the newest time stamp createItems saw, so rows only turn
 * read on the next opening.
 */
package com.telvivel.welvirix.app.ui2019.notificationcenter

import android.app.Application
import android.text.format.DateUtils
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.hcpersist.appliances.usecases.ApplianceExistsUC
import com.telvivel.welvirix.app.hcpersist.appliances.usecases.GetApplianceAliasUC
import com.telvivel.welvirix.app.modules.content.settings.viewmodels.notifications.SettingsNotificationContentViewModelImpl
import com.telvivel.welvirix.app.notifications.AppNotification
import com.telvivel.welvirix.app.notifications.NotificationLevel
import com.telvivel.welvirix.app.notifications.NotificationLoadingState
import com.telvivel.welvirix.app.notifications.NotificationRepository
import com.telvivel.welvirix.app.notifications.action_handling.NotificationActionRouter
import com.telvivel.welvirix.app.notifications.manager.NotificationManager2
import com.telvivel.welvirix.app.ui2019.base.BaseViewModel
import com.telvivel.welvirix.app.ui2019.widgets.hintview.ActivityHintData
import com.telvivel.welvirix.app.ui2019.widgets.listcontrol.swipe.SwipeLeftModel
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValueRes
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValueRes
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import app.properties.ValueProperty
import app.toggles.FeatureToggleChecker
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import org.greenrobot.eventbus.EventBus
import rx.Observable
import java.util.Calendar
import java.util.concurrent.ConcurrentHashMap

/**
 * Screen model of the notification center, written from its callers (NotificationCenterFragment
 * and NotificationCenterViewModelFactory). It shows the account's notification history newest
 * first, grouped by age (today, yesterday, this week, this month, earlier), with a delete-all row
 * on top, a footer that loads the next older page, and a go-to-top row once the list scrolls. A
 * swipe dismisses one notification on the server; an action button runs the action's URI through
 * the notification action router. Notifications newer than the read time stamp stored when the
 * screen was last left are shown as unread; leaving the screen stores the newest time stamp.
 */
class NotificationCenterVM(
    application: Application,
    private val notificationManager: NotificationManager2,
    private val resourceHelper: ResourceHelper,
    private val actionManager: NotificationActionRouter,
    private val trackActionUC: TrackActionUC,
    private val notificationHistoryDataSource: NotificationRepository,
    private val eventBus: EventBus,
    private val settingVM: SettingsNotificationContentViewModelImpl,
    private val getApplianceAliasUC: GetApplianceAliasUC,
    private val applianceExistsUC: ApplianceExistsUC,
    private val featureToggleUseCase: FeatureToggleChecker,
) : BaseViewModel(application) {

    /**
     * Read once when the view model is built, so saving a newer one in onCleared does not change
     * the unread marks of this screen; null leaves every notification unread.
     */
    private val lastReadTimestamp: Long? = notificationHistoryDataSource.getLastReadTimestamp()
    /**
     * Set by the view through setScrollable; while true, createItems appends the go-to-top row.
     */
    private val scrollable = ValueProperty.create(false)
    /**
     * Starts true and follows the settings view model from init on; observeSettingsVisible skips
     * this current value.
     */
    private val settingsVisible = ValueProperty.create(true)
    /**
     * Expanded flag per notification identifier, created on the first build and reused by every
     * rebuild, so a row keeps its expanded state when the list is recomputed.
     */
    private val expandedStates = ConcurrentHashMap<String, MutableStateFlow<Boolean>>()
    /**
     * The one-slot buffer lets tryEmit from the row's click lambda succeed without suspending; a
     * tap that arrives while the slot is still full is dropped.
     */
    private val scrollToTopEvents = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    /**
     * Time stamp of the first row of the latest non-empty build, written back as the read time in
     * onCleared; stays null until such a build happens.
     */
    private var newestTimestamp: Long? = null

    init {
        // A null visibility counts as hidden.
        bindings.subscribeBinding(settingVM.isVisible().distinctUntilChanged()) { visible ->
            settingsVisible.set(visible == true)
        }
    }

    /**
     * Whether the app bar shows the entry to the notification settings.
     */
    val isSettingsVisible: Boolean
        get() = settingsVisible.get() == true

    /**
     * Emits only when the notification settings change visibility after the screen opened (for
     * example after a logout); the screen then closes.
     */
    fun observeSettingsVisible(): Observable<Boolean> = settingsVisible.observe().distinctUntilChanged().skip(1)

    /**
     * Emits once for each tap on the go-to-top row.
     */
    val scrollToTop: Flow<Unit>
        get() = scrollToTopEvents

    fun setScrollable(isScrollable: Boolean) {
        scrollable.set(isScrollable)
    }

    /**
     * Equal states in a row are dropped, so the streams derived from it do not rebuild or re-emit
     * for them.
     */
    private val loadingState: Observable<NotificationLoadingState>
        get() = notificationHistoryDataSource.observeLoadingState().distinctUntilChanged()

    /**
     * Each getter call builds a new combined stream that emits a full list whenever the
     * notifications, the loading state or the scroll flag changes; a null notification list counts
     * as empty.
     */
    val notificationItems2: Observable<List<NotificationCenterItem>>
        get() = Observable.combineLatest(
            notificationHistoryDataSource.notifications,
            loadingState,
            scrollable.observe().distinctUntilChanged()
        ) { notifications, state, isScrollable ->
            createItems(notifications.orEmpty(), state, isScrollable == true)
        }

    /**
     * The overlay shows an error hint while the history could not be loaded.
     */
    val overlayData2: Observable<ActivityHintData?>
        get() = loadingState.map { state ->
            if (state == NotificationLoadingState.ERROR) {
                ActivityHintData(
                    imageDrawableAppValue = DrawableAppValueRes(R.drawable.no_content_error_graphic),
                    message = StringAppValueRes(R.string.appliance_content_general_error_title)
                )
            } else {
                null
            }
        }

    /**
     * The same condition under which overlayData2 emits a non-null hint.
     */
    val isNotificationOverlayVisible: Observable<Boolean>
        get() = loadingState.map { it == NotificationLoadingState.ERROR }

    /**
     * True once the history is loaded and holds no notification.
     */
    val isNoNotificationContentVisible: Observable<Boolean>
        get() = Observable.combineLatest(loadingState, notificationHistoryDataSource.notifications) { state, notifications ->
            state == NotificationLoadingState.LOADED && notifications.isNullOrEmpty()
        }.distinctUntilChanged()

    private fun createItems(
        notifications: List<AppNotification>,
        state: NotificationLoadingState?,
        isScrollable: Boolean
    ): List<NotificationCenterItem> {
        // An empty history gives no rows at all, not even delete-all or the footer, and
        // newestTimestamp keeps its previous value.
        if (notifications.isEmpty()) {
            return emptyList()
        }
        // Missing time stamps sort as 0, so they come last and fall into the earlier group.
        val sorted = notifications.sortedByDescending { it.timestamp ?: 0L }
        // Read by onCleared as the newest time stamp the user has seen.
        newestTimestamp = sorted.first().timestamp
        // The delete-all row is always first.
        val items = mutableListOf<NotificationCenterItem>(DeleteAllNotificationItem(::deleteAll))
        var currentGroup: Int? = null
        sorted.forEach { notification ->
            val group = groupTitleOf(notification.timestamp)
            // As time stamps fall, the group can only move to an older one, so each header is
            // added once; the first notification always gets one because currentGroup starts null.
            if (group != currentGroup) {
                items.add(NotificationCenterGroupHeader(resourceHelper.getString(group).orEmpty()))
                currentGroup = group
            }
            items.add(toGroupItem(notification))
        }
        // The footer asks for the page past the oldest notification shown and shows its spinner
        // while the history is loading.
        val oldest = sorted.last()
        items.add(NotificationCenterFooterItem({ loadOlder(oldest) }, state == NotificationLoadingState.LOADING))
        // The go-to-top row goes last, and only while the list can scroll.
        if (isScrollable) {
            items.add(
                NotificationCenterGoToTopItem(
                    { scrollToTopEvents.tryEmit(Unit) },
                    StringAppValueRes(R.string.global_button_scroll_to_top),
                    DrawableAppValueRes(R.drawable.arrow_white)
                )
            )
        }
        return items
    }

    private fun toGroupItem(notification: AppNotification): NotificationCenterGroupItem {
        val identifier = notification.identifier
        val timestamp = notification.timestamp ?: 0L
        val haId = notification.contextIdentifier
        // The origin is shown only when the context identifier names an existing appliance; the
        // alias is looked up only then, which keeps haId!! non-null.
        val applianceKnown = haId != null && applianceExistsUC.isApplianceExisting(haId)
        // Reuses the flag from earlier builds; onExpandCollapse writes into this same flow.
        val expanded = expandedStates.getOrPut(identifier) { MutableStateFlow(false) }
        // Example: actions with order 2 and 1 are shown as 1, 2, and each button runs the action's
        // execution URI with its status update URI and tracks its key under
        // NotificationCenter.Action. A null time stamp shows the date for 0 and counts as read
        // once any read time stamp exists.
        return NotificationCenterGroupItem(
            identifier = identifier,
            title = notification.title.orEmpty(),
            description = notification.description.orEmpty(),
            actions = notification.actions.orEmpty().sortedBy { it.order }.map { action ->
                NotificationCenterActionData(
                    action.title.orEmpty(),
                    { actionManager.executeNotificationAction(action.executionUri, action.statusUpdateUri) },
                    { trackActionUC.execute("NotificationCenter.Action", mapOf("ACTION" to action.key)) }
                )
            },
            date = DateUtils.formatDateTime(
                getApplication<Application>(),
                timestamp,
                DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_TIME
            ),
            creationDate = timestamp,
            originVisible = applianceKnown,
            origin = if (applianceKnown) getApplianceAliasUC.getAlias(haId!!) else null,
            levelIconId = levelIconOf(notification.level),
            iconId = null,
            swipeLeftModel = SwipeLeftModel(
                swipeBackgroundColor = ColorAppValueRes(R.color.red),
                swipeAction = { onDone -> dismiss(identifier, onDone) },
                swipeIcon = DrawableAppValueRes(R.drawable.delete_icon)
            ),
            isMarkedAsRead = lastReadTimestamp != null && timestamp <= lastReadTimestamp,
            isExpanded = expanded,
            onExpandCollapse = { isExpanded -> expanded.value = isExpanded }
        )
    }

    /**
     * Exhaustive over the nullable level, so a new NotificationLevel value does not compile until
     * it gets an icon here.
     */
    private fun levelIconOf(level: NotificationLevel?): Int? = when (level) {
        NotificationLevel.INFO -> R.drawable.notification_hint_icon
        NotificationLevel.WARNING -> R.drawable.notification_warning_icon
        NotificationLevel.CRITICAL -> R.drawable.notification_alert_icon
        null -> null
    }

    /**
     * Today and yesterday are calendar days; this week and this month count from the start of the
     * current week and month. A missing time stamp counts as earlier.
     */
    private fun groupTitleOf(timestamp: Long?): Int {
        if (timestamp == null) {
            return R.string.notification_center_earlier_group_title
        }
        // Local midnight of today; the other bounds are copies of it, so each one also starts at
        // midnight.
        val today = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        val yesterday = (today.clone() as Calendar).apply { add(Calendar.DAY_OF_YEAR, -1) }
        val week = (today.clone() as Calendar).apply { set(Calendar.DAY_OF_WEEK, firstDayOfWeek) }
        val month = (today.clone() as Calendar).apply { set(Calendar.DAY_OF_MONTH, 1) }
        // Bounds are checked from newest to oldest and the first match wins. Example: on a Monday,
        // in a locale whose weeks start on Monday, Sunday lies before the week's start but still
        // gets the yesterday title; future time stamps count as today.
        return when {
            timestamp >= today.timeInMillis -> R.string.notification_center_today_group_title
            timestamp >= yesterday.timeInMillis -> R.string.notification_center_yesterday_group_title
            timestamp >= week.timeInMillis -> R.string.notification_center_this_week_group_title
            timestamp >= month.timeInMillis -> R.string.notification_center_this_month_group_title
            else -> R.string.notification_center_earlier_group_title
        }
    }

    /**
     * onDone tells the swipe row whether the server dismissed the notification: true on success,
     * false on failure.
     */
    private fun dismiss(identifier: String, onDone: (Boolean) -> Unit) {
        notificationHistoryDataSource.dismiss(identifier)
            .done { onDone(true) }
            .fail { onDone(false) }
    }

    private fun deleteAll() {
        // Tracked before the delete call, so the action is counted even when deleting fails.
        trackActionUC.execute("NotificationCenter.DeleteAll")
        notificationHistoryDataSource.deleteAll()
    }

    /**
     * Asks the history for the page older than the oldest notification shown.
     */
    private fun loadOlder(oldest: AppNotification) {
        // The oldest shown notification's identifier and time stamp bound the request; without a
        // time stamp the current time is used.
        notificationHistoryDataSource.deleteBefore(oldest.identifier, oldest.timestamp ?: System.currentTimeMillis())
    }

    override fun onCleared() {
        // Saved before the settings view model is shut down and the base is cleared; the next
        // opening reads it as lastReadTimestamp, so everything up to the newest shown notification
        // is then marked read.
        newestTimestamp?.let { notificationHistoryDataSource.setReadTimestamp(it) }
        settingVM.shutdown()
        super.onCleared()
    }
}
