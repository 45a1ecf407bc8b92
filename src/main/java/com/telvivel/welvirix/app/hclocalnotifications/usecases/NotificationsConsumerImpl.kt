/*
 * Hands the given observable itself, not its items, to the global repository's publish call; what
 * publishing does is up to that repository.
 */
package com.telvivel.welvirix.app.hclocalnotifications.usecases

import app.notifications.alerts.NotificationData
import notifications.source.NotificationSource2
import rx.Observable

class NotificationsConsumerImpl(private val repoGlobal: NotificationSource2) : NotificationsConsumer {
    override fun accept(notifications: Observable<List<NotificationData>>) {
        repoGlobal.publish(notifications)
    }
}
