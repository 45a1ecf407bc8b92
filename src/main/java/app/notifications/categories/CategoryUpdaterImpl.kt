package app.notifications.categories

import app.notification.category.NotificationCategory
import app.notifications.repository.NotificationCategoryRepository
import rx.b_2

class CategoryUpdaterImpl(private val notificationCategoriesRepo: NotificationCategoryRepository) : CategoryUpdater {
  override fun updateCategory(category: NotificationCategory): b_2 {
    return notificationCategoriesRepo.deleteNotificationCategory(category)
  }
}
