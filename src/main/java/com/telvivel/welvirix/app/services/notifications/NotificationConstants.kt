/*
 * Shared keys: an extra name for push data and a notification channel id.
 */
package com.telvivel.welvirix.app.services.notifications

object NotificationConstants {
    const val HA_ID_KEY = "PUSH_NOTIFICATION_HA_ID"

    internal const val CHANNEL_ID = "remote_notification_channel"
}
