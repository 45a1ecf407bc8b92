package systemnotifications

import com.telvivel.welvirix.shared.systemservices.impl.systemNotifications.data.NotificationImportance
import com.telvivel.welvirix.shared.systemservices.impl.systemNotifications.sources.SystemNotificationsSource
import notification.NotificationResult
import notification.SystemNotificationData

/**
 * Creates the notification channel before each notification (creating an existing channel again
 * changes nothing) and schedules the notification as urgent. Each scheduled notification has its
 * own request code, so nothing published before needs clearing here.
 */
class SystemNotificationsSourceRepo(private val source: SystemNotificationsSource) : SystemNotificationsRepo {

    override fun clearNotifications() = Unit

    override fun createNotification(data: SystemNotificationData): NotificationResult {
        source.createChannel(importance = NotificationImportance.URGENT)
        return source.schedule(data, NotificationImportance.URGENT)
    }
}
