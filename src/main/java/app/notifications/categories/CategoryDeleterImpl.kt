/*
 * Implements CategoryDeleter by handing each request to NotificationCategoryRepository and
 * returning the repository's Observable unchanged, with no extra logic.
 */
package app.notifications.categories

import app.notification.category.NotificationCategory
import app.notifications.repository.NotificationCategoryRepository
import rx.Observable

class CategoryDeleterImpl(private val notificationCategoriesRepo: NotificationCategoryRepository) : CategoryDeleter {
  /**
   * Passes the single category to the repository's updatePushNotificationCategories.
   */
  override fun deleteCategory(notificationCategoryModel: NotificationCategory): Observable<Any> {
    return notificationCategoriesRepo.updatePushNotificationCategories(notificationCategoryModel)
  }

  /**
   * Passes the whole list in one call to updateInAppNotificationCategories, giving one Observable
   * for the batch.
   */
  override fun deleteCategories(notificationCategoryModels: List<NotificationCategory>): Observable<Any> {
    return notificationCategoriesRepo.updateInAppNotificationCategories(notificationCategoryModels)
  }
}
