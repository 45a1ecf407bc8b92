package com.telvivel.welvirix.app.hclocalnotifications.usecases

import com.telvivel.welvirix.app.notifications.AppNotification
import com.telvivel.welvirix.app.notifications.NotificationLevel
import com.telvivel.welvirix.app.notification.NotificationOrigin
import com.telvivel.welvirix.hcpservice.NotificationScope
import com.telvivel.welvirix.app.notifications.NotificationSource
import com.telvivel.welvirix.app.utils.equalsNullSafe
import notificationmodel.NotificationAction
import app.notifications.alerts.NotificationActionImpl
import app.notifications.alerts.NotificationData

/**
 * Maps an AppNotification onto NotificationData under renamed fields: message is contextType,
 * subtitle is contextIdentifier, source is contextSource, durationMillis is timestamp.
 */
class NotificationWrapper(private val notification: AppNotification) : NotificationData {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Only another NotificationWrapper can be equal, even if a different NotificationData
        // implementation has the same content.
        if (javaClass != other?.javaClass) return false

        other as NotificationWrapper

        if (notification != other.notification) return false

        return true
    }

    override fun hashCode(): Int {
        return notification.hashCode()
    }

    override fun getKey(): String {
        return notification.key
    }

    override fun getLevel(): NotificationLevel {
        return notification.level
    }

    override fun getScope(): NotificationScope {
        return notification.scope
    }

    override fun getOrigin(): NotificationOrigin {
        return notification.origin
    }

    override fun getIdentifier(): String {
        return notification.identifier
    }

    override fun getTitle(): String? {
        return notification.title
    }

    override fun getMessage(): String? {
        return notification.contextType
    }

    override fun getSubtitle(): String? {
        return notification.contextIdentifier
    }

    override fun getStatus(): String? {
        return notification.status
    }

    override fun getDescription(): String? {
        return notification.description
    }

    override fun getDurationMillis(): Long? {
        return notification.timestamp
    }

    override fun getActions(): List<NotificationAction> {
        // Builds new action objects on each call.
        return notification.actions.map { NotificationActionImpl(it) }
    }

    override fun getSource(): NotificationSource {
        return notification.contextSource
    }

    /**
     * Deduplication identity covers only key, source, context type and context identifier. Level,
     * origin, title and status are ignored.
     */
    override fun isSameAs(other: NotificationData): Boolean {
        return key.equalsNullSafe(other.key) &&
                source.equalsNullSafe(other.source) &&
                message.equalsNullSafe(other.message) &&
                subtitle.equalsNullSafe(other.subtitle)
    }
}
