package app.notifications.categories

import app.notification.category.NotificationCategory
import app.notifications.repository.NotificationCategoryRepository
import rx.e_2

class CategoryDeleterImpl(private val notificationCategoriesRepo: NotificationCategoryRepository) : CategoryDeleter {
  override fun deleteCategory(notificationCategoryModel: NotificationCategory): e_2<Any> {
    return notificationCategoriesRepo.updatePushNotificationCategory(notificationCategoryModel)
  }

  /**
   * Named arguments follow the static type; through CategoryDeleter the name is
   * notificationCategoryModel.
   */
  override fun deleteCategories(notificationCategoryModels: List<NotificationCategory>): e_2<Any> {
    return notificationCategoriesRepo.updateInAppNotificationCategories(notificationCategoryModels)
  }
}
