/*
 * Holds what one notification row needs for display: text, level, icon, expansion state and
 * callbacks. Equality and hashing are overridden so that only the identifier, title, description,
 * icon and actions decide whether two models match.
 */
package app.notifications.alerts

import android.graphics.drawable.Drawable
import com.telvivel.welvirix.app.notifications.NotificationLevel
import com.telvivel.welvirix.app.utils.RuntimeAnnotation

@RuntimeAnnotation
data class NotificationItemModel(
    val identifier: String,
    val title: String,
    val description: String?,
    val level: NotificationLevel,
    val icon: Drawable?,
    val isExpanded: Boolean,
    val toggleViewAction: () -> Unit,
    val actions: List<Pair<String?, () -> Boolean>> = emptyList()
) {
  // level, isExpanded and toggleViewAction take no part in equality
  override fun equals(other: Any?): Boolean =
      this === other ||
          (other is NotificationItemModel &&
              identifier == other.identifier &&
              title == other.title &&
              description == other.description &&
              icon == other.icon &&
              actions == other.actions)

  /**
   * Hashes exactly the fields equals compares, in a fixed order with multiplier 31, so equal
   * models hash alike. A null description or icon adds 0. The actions list hashes each Pair, and a
   * lambda inside contributes its reference-based hash.
   */
  override fun hashCode(): Int {
    var result = identifier.hashCode()
    result = 31 * result + title.hashCode()
    result = 31 * result + (description?.hashCode() ?: 0)
    result = 31 * result + (icon?.hashCode() ?: 0)
    result = 31 * result + actions.hashCode()
    return result
  }
}
