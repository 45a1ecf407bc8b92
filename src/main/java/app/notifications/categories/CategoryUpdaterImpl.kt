/*
 * Implements CategoryUpdater by returning the repository's deleteNotificationCategory Completable
 * for the given category, with no extra steps added.
 */
package app.notifications.categories

import app.notification.category.NotificationCategory
import app.notifications.repository.NotificationCategoryRepository
import rx.Completable

class CategoryUpdaterImpl(private val notificationCategoriesRepo: NotificationCategoryRepository) : CategoryUpdater {
  override fun updateCategory(category: NotificationCategory): Completable {
    return notificationCategoriesRepo.deleteNotificationCategory(category)
  }
}
