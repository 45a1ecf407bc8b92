package app.notifications.categories

import app.notification.category.NotificationCategory
import app.notifications.repository.NotificationCategoryRepository
import rx.e_2

class CategoryObserverImpl(private val notificationCategoriesRepo: NotificationCategoryRepository) : CategoryObserver {
  override fun observeCategories(): e_2<List<NotificationCategory>> {
    // Returns every cached category in one list; narrowing by haId is left to callers.
    return notificationCategoriesRepo.getAllCachedNotificationCategories()
  }
}
