/*
 * Declares observable streams a notification list reads: grouped item models, loading-more status,
 * and hidden-notification status.
 */
package com.telvivel.welvirix.app.notifications

import app.notifications.alerts.NotificationItemModel
import rx.Observable

interface NotificationListSource {
    fun observeNotificationGroups(): Observable<List<NotificationItemModel>>
    fun observeLoadingMore(): Observable<Boolean>
    fun observeHasHiddenNotifications(): Observable<Boolean>
}
