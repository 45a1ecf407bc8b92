/*
 * Exposes an AppNotification as NotificationData by delegating each property to it, with some
 * renamed: message reads the context type, subtitle reads the context identifier and
 * durationMillis reads the timestamp. Equality and hashing follow the wrapped notification, while
 * isSameAs gives the looser identity used for deduplication.
 */
package com.telvivel.welvirix.app.hclocalnotifications.usecases

import com.telvivel.welvirix.app.notifications.AppNotification
import com.telvivel.welvirix.app.notifications.NotificationLevel
import com.telvivel.welvirix.app.notification.NotificationOrigin
import com.telvivel.welvirix.hcpservice.NotificationScope
import com.telvivel.welvirix.app.notifications.NotificationSource
import com.telvivel.welvirix.app.utils.equalsNullSafe
import app.notifications.alerts.NotificationAction2
import app.notifications.alerts.NotificationActionImpl
import app.notifications.alerts.NotificationData

class NotificationWrapper(private val notification: AppNotification) : NotificationData {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Only another NotificationWrapper can be equal, and only when both wrap equal
        // notifications, which keeps equals consistent with hashCode.
        if (javaClass != other?.javaClass) return false

        other as NotificationWrapper

        if (notification != other.notification) return false

        return true
    }

    override fun hashCode(): Int {
        return notification.hashCode()
    }

    override val key: String
        get() = notification.key

    override val level: NotificationLevel
        get() = notification.level

    override val scope: NotificationScope
        get() = notification.scope

    override val origin: NotificationOrigin
        get() = notification.origin

    override val identifier: String
        get() = notification.identifier

    override val title: String?
        get() = notification.title

    override val message: String?
        get() = notification.contextType

    override val subtitle: String?
        get() = notification.contextIdentifier

    override val status: String?
        get() = notification.status

    override val description: String?
        get() = notification.description

    override val durationMillis: Long?
        get() = notification.timestamp

    /**
     * Maps the actions anew on each read, so repeated access returns distinct lists.
     */
    override val actions: List<NotificationAction2>
        get() =
            notification.actions.map { NotificationActionImpl(it) }

    override val source: NotificationSource
        get() = notification.source

    /**
     * Compares key, source, context type and context identifier only; origin, level and scope are
     * ignored, so app and server copies of one notification match.
     */
    override fun isSameAs(other: NotificationData): Boolean {
        return key.equalsNullSafe(other.key) &&
                source.equalsNullSafe(other.source) &&
                message.equalsNullSafe(other.message) &&
                subtitle.equalsNullSafe(other.subtitle)
    }
}
