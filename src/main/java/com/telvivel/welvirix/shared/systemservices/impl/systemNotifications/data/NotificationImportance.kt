/*
 * Pairs a channel importance with a notification priority; URGENT maps to HIGH channel importance
 * and MAX priority.
 */
package com.telvivel.welvirix.shared.systemservices.impl.systemNotifications.data

enum class NotificationImportance(
    val channelImportance: NotificationChannelImportance,
    val notificationPriority: NotificationPriority,
) {
    URGENT(
        channelImportance = NotificationChannelImportance.HIGH,
        notificationPriority = NotificationPriority.MAX
    )
}
