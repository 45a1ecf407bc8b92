/*
 * Declares the read-only shape of one notification: identity, scope, actions, text fields, origin,
 * source and level. It also requires a custom sameness check and an optional duration in
 * milliseconds.
 */
package app.notifications.alerts

import com.telvivel.welvirix.app.notifications.NotificationLevel
import com.telvivel.welvirix.app.notification.NotificationOrigin
import com.telvivel.welvirix.hcpservice.NotificationScope
import com.telvivel.welvirix.app.notifications.NotificationSource

interface NotificationData {

    val identifier: String
    val key: String
    val scope: NotificationScope
    val actions: List<NotificationAction2>
    val status: String?
    val title: String?
    val message: String?
    val origin: NotificationOrigin
    val description: String?
    val subtitle: String?
    val source: NotificationSource

    val level: NotificationLevel

    /**
     * A separate check from equals, taking only another NotificationData; each implementation
     * supplies its own rule.
     */
    fun isSameAs(other: NotificationData): Boolean

    val durationMillis: Long?
}
