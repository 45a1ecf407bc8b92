package app.notifications.categories

import app.notification.category.NotificationCategory
import app.notifications.repository.NotificationCategoryRepository
import rx.e_2

class CategoryWriterImpl(private val notificationCategoriesRepo: NotificationCategoryRepository) : CategoryWriter {
  override fun saveCategory(notificationCategoryModel: NotificationCategory): e_2<Any> {
    return notificationCategoriesRepo.updateNotificationCategory(notificationCategoryModel)
  }

  /**
   * Named arguments follow the static type; through CategoryWriter the name is
   * notificationCategoryModel.
   */
  override fun saveCategories(notificationCategoryModels: List<NotificationCategory>): e_2<Any> {
    return notificationCategoriesRepo.updatePushNotificationCategories(notificationCategoryModels)
  }
}
