/*
 * Contract for one source that streams lists of notifications.
 */
package com.telvivel.welvirix.app.hclocalnotifications.usecases

import app.notifications.alerts.NotificationData
import rx.Observable

interface GetNotificationsUC {
    fun execute(): Observable<List<NotificationData>>
}
