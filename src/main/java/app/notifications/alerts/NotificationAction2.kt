/*
 * Describes one notification action as read-only properties: a title, an ordering value, an
 * optional appearance event, two optional URIs and a key.
 */
package app.notifications.alerts

import android.net.Uri
import com.telvivel.welvirix.shared.analytics.data.ActionEvent

interface NotificationAction2 {

    val title: String

    val order: Int

    val appearance: ActionEvent?

    val statusUpdateUri: Uri?
    val executionUri: Uri?
    val key: String?
}
