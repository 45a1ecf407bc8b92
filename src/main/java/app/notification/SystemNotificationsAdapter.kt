/*
 * Adapts the system notifications repository to the NotificationPublisher interface: each publish
 * first clears existing notifications, then creates the new one and returns the repository's
 * result unchanged.
 */
package app.notification

import systemnotifications.SystemNotificationsRepo
import notification.NotificationResult
import notification.SystemNotificationData
import notificationpublishing.NotificationPublisher

/**
 * Holds no state of its own; every call goes straight to the injected repository.
 */
class SystemNotificationsAdapter(private val systemNotificationsRepo: SystemNotificationsRepo) :
    NotificationPublisher {

    private fun clearNotifications() {
        systemNotificationsRepo.clearNotifications()
    }

    private fun createNotification(notificationData: SystemNotificationData): NotificationResult {
        return systemNotificationsRepo.createNotification(notificationData)
    }

    override fun publish(notificationData: SystemNotificationData): NotificationResult {
        clearNotifications()
        return createNotification(notificationData)
    }
}
