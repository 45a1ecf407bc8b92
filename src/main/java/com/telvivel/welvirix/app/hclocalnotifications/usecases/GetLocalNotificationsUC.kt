/*
 * Contract for merging several notification use cases with global notifications matching a source
 * and context into one stream of notification lists.
 */
package com.telvivel.welvirix.app.hclocalnotifications.usecases

import com.telvivel.welvirix.app.notifications.NotificationSource
import app.notifications.alerts.NotificationData
import rx.Observable

interface GetLocalNotificationsUC {
    fun execute(
        useCases: List<GetNotificationsUC>,
        source: NotificationSource,
        contextSubType: String?,
        contextIdentifier: String?
    ): Observable<List<NotificationData>>
}
