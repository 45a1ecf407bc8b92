/*
 * Adapts the other package's NotificationAction2, imported here as NotificationAction, to this
 * package's NotificationAction2 interface. Every property reads through to the wrapped object on
 * each access, so values follow that object rather than being captured at construction. Equality
 * and hashing are both defined by the wrapped object alone.
 */
package app.notifications.alerts

import android.net.Uri
import com.telvivel.welvirix.shared.analytics.data.ActionEvent
import com.telvivel.welvirix.app.notifications.NotificationAction2 as NotificationAction

class NotificationActionImpl(private val notificationAction: NotificationAction) : NotificationAction2 {

  override val title: String
    get() = notificationAction.title
  override val order: Int
    get() = notificationAction.order
  /**
   * The wrapped type has no appearance property, so its parameters value is exposed under this
   * name.
   */
  override val appearance: ActionEvent?
    get() = notificationAction.parameters
  override val statusUpdateUri: Uri?
    get() = notificationAction.statusUpdateUri
  override val executionUri: Uri?
    get() = notificationAction.executionUri
  override val key: String?
    get() = notificationAction.key

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    // The exact-class check means an instance of a subclass never equals a plain
    // NotificationActionImpl, even when both wrap the same action.
    if (javaClass != other?.javaClass) return false
    other as NotificationActionImpl
    if (notificationAction != other.notificationAction) return false
    return true
  }

  /**
   * Uses the same field as equals, so two equal wrappers always hash alike.
   */
  override fun hashCode(): Int {
    return notificationAction.hashCode()
  }
}
