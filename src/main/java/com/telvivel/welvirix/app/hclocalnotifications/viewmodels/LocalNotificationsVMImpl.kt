/*
 * Turns notification data from a use case into list item models that share one expand/collapse
 * flag. The notifications stream pairs each list from getLocalNotificationsUC with isExpanded, so
 * items are rebuilt whenever either changes. Each item carries a toggle closure that flips that
 * same flag. It also carries up to three action closures that run through the action manager.
 * visible() subscribes to the use case on its own and reports whether the list is non-empty.
 */
package com.telvivel.welvirix.app.hclocalnotifications.viewmodels

import com.telvivel.welvirix.app.utils.providers.resourceHelper
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import app.logging2.loggerOf
import app.notifications.alerts.NotificationAction2
import app.notifications.alerts.NotificationData
import app.notifications.alerts.NotificationItemModel
import app.properties.ValueProperty
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.hclocalnotifications.usecases.GetLocalNotificationsUC
import com.telvivel.welvirix.app.hclocalnotifications.usecases.GetNotificationsUC
import com.telvivel.welvirix.app.notifications.NotificationLevel
import com.telvivel.welvirix.app.notifications.NotificationSource
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.utils.providers.ActionManagerProvider
import com.telvivel.welvirix.app.utils.providers.ResourceHelperProvider
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import rx.Observable

class LocalNotificationsVMImpl(
    private val getLocalNotificationsUC: GetLocalNotificationsUC,
    private val resourceHelperProvider: ResourceHelperProvider,
    private val actionManagerProvider: ActionManagerProvider,
    private val getNotificationsUseCases: List<GetNotificationsUC>,
    private val source: NotificationSource,
    private val contextSubType: String?,
    private val contextIdentifier: String?,
    private val trackAnalyticsActionUC: TrackActionUC
) : LocalNotificationsVM {

    /**
     * Single expanded flag shared by every item; toggles, critical levels and empty lists all
     * write it.
     */
    private val isExpanded = ValueProperty(false)

    private fun createItem(notification: NotificationData, expanded: Boolean) =
        NotificationItemModel(
            identifier = notification.key,
            title = getTitleText(notification),
            description = notification.description,
            level = notification.level,
            icon = getIcon(resourceHelperProvider.resourceHelper, notification.level),
            isExpanded = expanded,
            toggleViewAction = getToggleExpandAction(),
            actions = notification.buildActions()
        )

    /**
     * Takes at most the first three actions, so five actions yield three entries and one action
     * yields one.
     */
    private fun NotificationData.buildActions(): MutableList<Pair<String?, () -> Boolean>> {
        val result = mutableListOf<Pair<String?, () -> Boolean>>()
        getActionAt(actions, 0)?.let { result.add(it) }
        getActionAt(actions, 1)?.let { result.add(it) }
        getActionAt(actions, 2)?.let { result.add(it) }
        return result
    }

    /**
     * Falls back to an empty ColorDrawable when the resource helper returns no drawable.
     */
    private fun getIcon(rh: ResourceHelper, notificationLevel: NotificationLevel): Drawable = when (notificationLevel) {
        NotificationLevel.INFO -> rh.getDrawableById(R.drawable.notification_hint_icon)
        NotificationLevel.CRITICAL -> rh.getDrawableById(R.drawable.notification_alert_icon)
        NotificationLevel.WARNING -> rh.getDrawableById(R.drawable.notification_warning_icon)
    } ?: ColorDrawable()

    /**
     * A missing title is logged and shown as an empty string rather than failing.
     */
    private fun getTitleText(notification: NotificationData): String = notification.title ?: run {
        loggerOf(this).warn("Notification title for notification with key: {} was null", notification.key)
        ""
    }

    /**
     * Returns null when index is past the end, so callers simply skip absent actions.
     */
    private fun getActionAt(actions: List<NotificationAction2>, index: Int): Pair<String?, () -> Boolean>? {
        if (actions.isNotEmpty() && actions.size > index) {
            // The closure returns false without tracking or executing when the action manager
            // cannot handle the URIs.
            return Pair(actions[index].title, {
                val actionManager = actionManagerProvider.getActionManager()
                val action = actions[index]
                if (actionManager.canHandleAction(action.executionUri, action.statusUpdateUri)) {
                    // Analytics are recorded only for actions that have an appearance and can be
                    // handled.
                    action.appearance?.let { trackAnalyticsActionUC.executeAction(it) }
                    actionManager.executeNotificationAction(action.executionUri, action.statusUpdateUri)
                } else false
            })
        } else {
            return null
        }
    }

    private fun notifications() = getLocalNotificationsUC.execute(
        getNotificationsUseCases,
        source,
        contextSubType,
        contextIdentifier
    )

    /**
     * Every item shares this toggle, so tapping any one flips the expanded state for the whole
     * list.
     */
    private fun getToggleExpandAction(): () -> Unit = {
        isExpanded.set(!isExpanded.get())
    }

    override fun observeExpanded(): Observable<Boolean> = isExpanded.observe()

    /**
     * Each read builds a new chain on the use case. switchMap drops the previous list's
     * subscription when a new distinct list arrives.
     */
    override val notifications: Observable<List<NotificationItemModel>>
        get() = notifications().distinctUntilChanged().switchMap { notificationList ->
            if (notificationList.isNotEmpty()) {
                // A critical notification expands the list automatically
                notificationList.firstOrNull { it.level == NotificationLevel.CRITICAL }?.let {
                    // Forces the list open when any item is CRITICAL and writes only if it is
                    // currently collapsed.
                    if (isExpanded.get() == false) isExpanded.set(true)
                }
                // Rebuilds every item when the expanded flag changes, so all items always show the
                // same state.
                isExpanded.observe().distinctUntilChanged().map { expanded ->
                    notificationList.map { notification -> createItem(notification, expanded) }
                }
            } else {
                // An empty list resets the flag, so the next non-empty list starts collapsed
                // unless it has a critical item.
                isExpanded.set(false)
                Observable.just(emptyList<NotificationItemModel>())
            }
        }

    override fun visible(): Observable<Boolean> = notifications().map { it.isNotEmpty() }
}
