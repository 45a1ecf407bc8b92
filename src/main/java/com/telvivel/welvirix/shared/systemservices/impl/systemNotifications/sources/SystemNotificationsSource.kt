/*
 * Declares the contract for creating a notification channel and for scheduling one timed
 * notification, which reports back a result.
 */
package com.telvivel.welvirix.shared.systemservices.impl.systemNotifications.sources

import com.telvivel.welvirix.shared.systemservices.impl.systemNotifications.data.NotificationChannelId
import com.telvivel.welvirix.shared.systemservices.impl.systemNotifications.data.NotificationImportance
import notification.SystemNotificationData

interface SystemNotificationsSource {
    /**
     * With no arguments, an URGENT channel under the DEFAULT id is created.
     */
    fun createChannel(
        importance: NotificationImportance = NotificationImportance.URGENT,
        channelType: NotificationChannelId = NotificationChannelId.DEFAULT,
    )

    fun schedule(data: SystemNotificationData, importance: NotificationImportance): notification.NotificationResult
}
