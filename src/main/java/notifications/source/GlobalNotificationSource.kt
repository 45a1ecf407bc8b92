package notifications.source

import app.notifications.alerts.NotificationData
import app.notifications2.NotificationsStore
import rx.e_2

/**
 * Delegates publish and getNotifications to one NotificationsStore and passes values through
 * unchanged.
 */
class GlobalNotificationSource(
    private val sourceGlobal: NotificationsStore,
) : NotificationSource2 {
    override fun publish(notifications: e_2<List<NotificationData>>) {
        sourceGlobal.setNotifications(notifications)
    }

    override fun getNotifications(): e_2<List<NotificationData>> {
        return sourceGlobal.observeNotifications()
    }
}
