package app.notifications.categories

import app.notification.category.NotificationCategory
import rx.b_2

interface CategoryUpdater {
  /**
   * Returns b_2, not e_2 like the other category operations.
   */
  fun updateCategory(category: NotificationCategory): b_2
}
