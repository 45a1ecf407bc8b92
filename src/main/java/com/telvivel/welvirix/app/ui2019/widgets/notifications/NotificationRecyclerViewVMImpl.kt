/*
 * Turns app notifications into item models for a collapsible list, each with up to three action
 * callbacks. setNotifications stores the list in a property; getNotifications combines that list
 * with a shared expansion flag and rebuilds every item whenever either changes. Each item's toggle
 * action flips that same flag, a CRITICAL notification forces it on and an empty list turns it
 * off. Subscriptions to getNotifications, including those made through visible, are counted, and
 * the cache is cleared when the count returns to zero.
 */
package com.telvivel.welvirix.app.ui2019.widgets.notifications

import com.telvivel.welvirix.app.base.ObservableCache
import com.telvivel.welvirix.app.notifications.AppNotification
import com.telvivel.welvirix.app.notifications.NotificationAction2
import com.telvivel.welvirix.app.notifications.NotificationIcons
import com.telvivel.welvirix.app.notifications.NotificationLevel
import com.telvivel.welvirix.app.notifications.action_handling.NotificationActionRouter
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import java.util.concurrent.atomic.AtomicInteger
import app.logging2.loggerOf
import app.notifications.alerts.NotificationItemModel
import app.properties.ValueProperty
import rx.Observable

@Deprecated("")
class NotificationRecyclerViewVMImpl(
    private val resourceHelper: ResourceHelper,
    private val actionManager: NotificationActionRouter,
    private val trackAnalyticsActionUC: TrackActionUC
) : NotificationRecyclerViewVM {

    /**
     * The latest list passed to setNotifications; it starts empty.
     */
    private val notificationList = ValueProperty<List<AppNotification>>(listOf())
    /**
     * Expansion flag shared by every item: each item's toggle action flips it, and
     * getNotifications sets it.
     */
    private val isExpanded = ValueProperty(false)
    private val cache = ObservableCache()
    /**
     * Counts live subscriptions to getNotifications, including those made through visible.
     */
    private var pendingLoads = AtomicInteger(0)

    private fun buildItem(
        notification: AppNotification,
        expanded: Boolean
    ): NotificationItemModel {
        val title = resolveTitle(notification)
        val level = resolveLevel(notification)
        val icon = NotificationIcons.getLevelIcon(resourceHelper, level)

        return NotificationItemModel(
            notification.key,
            title,
            notification.description,
            level,
            icon,
            isExpanded = expanded,
            toggleViewAction = createToggleAction(),
            actions = buildActions(notification)
        )
    }

    /**
     * Keeps at most the first three actions, in order; each elvis return stops at the first
     * missing index, so two actions give two pairs and five give three.
     */
    private fun buildActions(notification: AppNotification): List<Pair<String, () -> Boolean>> {
        return mutableListOf<Pair<String, () -> Boolean>>().apply {
            this += createAction(notification.actions, 0) ?: return@apply
            this += createAction(notification.actions, 1) ?: return@apply
            this += createAction(notification.actions, 2) ?: return@apply
        }
    }

    private fun createAction(
        actions: List<NotificationAction2>?,
        index: Int
    ): Pair<String, () -> Boolean>? {
        // A null, empty or too-short action list yields null, which ends buildActions.
        return if (!actions.isNullOrEmpty() && actions.size > index) {
            Pair(actions[index].title) {
                // When the router cannot handle the URIs, the callback returns false without
                // tracking or executing anything.
                if (actionManager.canHandleAction(actions[index].executionUri, actions[index].statusUpdateUri)) {
                    val parameters = actions[index].parameters
                    // Analytics run only when parameters exist, and before the action executes;
                    // the callback's result is the router's Boolean.
                    if (parameters != null) trackAnalyticsActionUC.executeAction(parameters)
                    actionManager.executeNotificationAction(
                        actions[index].executionUri,
                        actions[index].statusUpdateUri
                    )
                } else {
                    false
                }
            }
        } else {
            return null
        }
    }

    private fun resolveLevel(notification: AppNotification): NotificationLevel {
        // A missing level falls back to INFO after a logged warning, so an icon can still be
        // chosen.
        return notification.level ?: run {
            loggerOf(this).warn(
                "Notification level for notification with key: {} was null. Set fallback level to INFO.",
                notification.key
            )
            NotificationLevel.INFO
        }
    }

    private fun resolveTitle(notification: AppNotification): String {
        // A missing title becomes an empty string after a logged warning.
        return notification.title ?: run {
            loggerOf(this).warn(
                "Notification title for notification with key: {} was null",
                notification.key
            )
            ""
        }
    }

    /**
     * Each item gets its own lambda, but all of them flip the same flag, so toggling any item
     * expands or collapses the whole list.
     */
    private fun createToggleAction(): () -> Unit = { isExpanded.set(!isExpanded.get()) }

    override fun setNotifications(listOfNotifications: List<AppNotification>) {
        notificationList.set(listOfNotifications)
    }

    override fun isExpanded(): Observable<Boolean> = isExpanded.observe()

    override fun getNotifications(): Observable<List<NotificationItemModel>> {
        // Stored in the cache under a fixed key.
        return cache.cache("NotificationRecyclerViewVM.getNotifications") {
            // Consecutive equal lists are ignored; switchMap drops the stream built for the
            // previous list when a new one arrives.
            notificationList.observe().distinctUntilChanged().switchMap { notifications ->
                if (notifications.isNotEmpty()) {
                    val containsCriticalLevel =
                        notifications.firstOrNull { it.level == NotificationLevel.CRITICAL }

                    // A CRITICAL notification turns expansion on before the inner stream
                    // subscribes, so its items are built with expanded true.
                    if (containsCriticalLevel != null && isExpanded.get() == false) {
                        isExpanded.set(true)
                    }
                    // Every change of the flag rebuilds all items with the new value.
                    isExpanded.observe().distinctUntilChanged().map { expanded ->
                        notifications.map { notification ->
                            buildItem(notification, expanded)
                        }
                    }
                } else {
                    // An empty list collapses the view and emits an empty item list.
                    isExpanded.set(false)
                    Observable.just(listOf<NotificationItemModel>())
                }
            }
        }.doOnSubscribe {
            pendingLoads.incrementAndGet()
        }.doOnUnsubscribe {
            // the cache is cleared once the last subscriber has gone
            if (pendingLoads.decrementAndGet() == 0) {
                cache.unsubscribeAll()
            }
        }
    }

    /**
     * Emits true whenever at least one item is built; this subscription also counts toward
     * pendingLoads.
     */
    override fun visible(): Observable<Boolean> = getNotifications().map { it.isNotEmpty() }
}
