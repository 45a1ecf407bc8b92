package systemnotifications

import notification.NotificationResult
import notification.SystemNotificationData

/**
 * Shows the app's local system notifications.
 */
interface SystemNotificationsRepo {
    /** Forgets the notifications created before, so the next one starts afresh. */
    fun clearNotifications()

    /** Schedules a notification for data.timestamp on the default channel. */
    fun createNotification(data: SystemNotificationData): NotificationResult
}
