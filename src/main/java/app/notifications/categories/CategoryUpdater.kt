package app.notifications.categories

import app.notification.category.NotificationCategory
import rx.Completable

interface CategoryUpdater {
  /**
   * Returns Completable, not Observable like the other category operations.
   */
  fun updateCategory(category: NotificationCategory): Completable
}
