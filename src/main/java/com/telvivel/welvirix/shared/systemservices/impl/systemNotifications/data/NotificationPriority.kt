/*
 * Notification priority levels, declared from lowest to highest.
 */
package com.telvivel.welvirix.shared.systemservices.impl.systemNotifications.data

enum class NotificationPriority {
    MIN, LOW, DEFAULT, MAX
}
