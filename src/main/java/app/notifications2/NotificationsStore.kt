/*
 * Declares a holder where a notification list stream can be set and observed.
 */
package app.notifications2

import app.notifications.alerts.NotificationData
import rx.Observable

interface NotificationsStore {
    fun setNotifications(notifications: Observable<List<NotificationData>>)
    fun observeNotifications(): Observable<List<NotificationData>>
}
