/*
 * Adapts a NotificationsStore to NotificationSource2: publishing hands the Observable to
 * setNotifications, and reading returns observeNotifications from the same store.
 */
package notifications.source

import app.notifications.alerts.NotificationData
import app.notifications2.NotificationsStore
import rx.Observable

class GlobalNotificationSource(
    private val sourceGlobal: NotificationsStore,
) : NotificationSource2 {
    override fun publish(notifications: Observable<List<NotificationData>>) {
        // The Observable is passed on without being subscribed here.
        sourceGlobal.setNotifications(notifications)
    }

    override fun getNotifications(): Observable<List<NotificationData>> {
        return sourceGlobal.observeNotifications()
    }
}
