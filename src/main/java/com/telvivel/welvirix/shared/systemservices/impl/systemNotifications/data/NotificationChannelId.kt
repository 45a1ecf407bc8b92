/*
 * Gives each notification channel its channel name string.
 */
package com.telvivel.welvirix.shared.systemservices.impl.systemNotifications.data

enum class NotificationChannelId(val channelName: String) {
    DEFAULT("remote_notification_channel")
}
