/*
 * Notification channel importance levels, declared from lowest to highest.
 */
package com.telvivel.welvirix.shared.systemservices.impl.systemNotifications.data

enum class NotificationChannelImportance {
    NONE, MIN, LOW, DEFAULT, HIGH
}
