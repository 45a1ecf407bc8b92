package notifications.source

import app.notifications.alerts.NotificationData
import rx.Observable

/**
 * Pairs publishing a notification list with reading it back, both wrapped in Observable.
 */
interface NotificationSource2 {

    fun publish(notifications: Observable<List<NotificationData>>)

    fun getNotifications(): Observable<List<NotificationData>>

}
