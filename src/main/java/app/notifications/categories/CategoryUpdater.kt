package app.notifications.categories

import app.notification.category.NotificationCategory
import rx.Completable

interface CategoryUpdater {
  /**
   * Returns Completable, not e_2 like the other category operations.
   */
  fun updateCategory(category: NotificationCategory): Completable
}
