/*
 * Contract for accepting a stream of notification lists to pass on.
 */
package com.telvivel.welvirix.app.hclocalnotifications.usecases

import app.notifications.alerts.NotificationData
import rx.Observable

interface NotificationsConsumer {
    fun accept(notifications: Observable<List<NotificationData>>)
}
