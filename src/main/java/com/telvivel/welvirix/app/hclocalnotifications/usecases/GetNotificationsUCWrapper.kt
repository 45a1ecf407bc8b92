/*
 * Adapts a NotificationsSource into a use case by wrapping each emitted notification in a
 * NotificationWrapper, which makes fresh wrappers on every emission.
 */
package com.telvivel.welvirix.app.hclocalnotifications.usecases

import com.telvivel.welvirix.app.notifications.NotificationsSource
import app.notifications.alerts.NotificationData
import rx.Observable

class GetNotificationsUCWrapper(private val notificationDataSource: NotificationsSource) : GetNotificationsUC {
    override fun execute(): Observable<List<NotificationData>> {
        return notificationDataSource.getNotifications().map { list -> list.map { NotificationWrapper(it) } }
    }
}
