package notificationpublishing

import notification.NotificationResult
import notification.SystemNotificationData

/**
 * Publishes one local notification, replacing what was published before.
 */
interface NotificationPublisher {
    fun publish(notificationData: SystemNotificationData): NotificationResult
}
