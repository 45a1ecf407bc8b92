/*
 * Implements CategoryWriter by delegating to NotificationCategoryRepository. A single category
 * goes to updateNotificationCategory, and a list goes in one call to
 * updatePushNotificationCategories. Both return the repository's Observable unchanged.
 */
package app.notifications.categories

import app.notification.category.NotificationCategory
import app.notifications.repository.NotificationCategoryRepository
import rx.Observable

class CategoryWriterImpl(private val notificationCategoriesRepo: NotificationCategoryRepository) : CategoryWriter {
  override fun saveCategory(notificationCategoryModel: NotificationCategory): Observable<Any> {
    return notificationCategoriesRepo.updateNotificationCategory(notificationCategoryModel)
  }

  override fun saveCategories(notificationCategoryModels: List<NotificationCategory>): Observable<Any> {
    return notificationCategoriesRepo.updatePushNotificationCategories(notificationCategoryModels)
  }
}
