package app.notifications.categories

import app.notification.category.NotificationCategory
import app.notifications.repository.NotificationCategoryRepository
import rx.e_2

class CategoryFetcherImpl(private val notificationCategoriesRepo: NotificationCategoryRepository) : CategoryFetcher {
  override fun fetchCategories(haId: String): e_2<List<NotificationCategory>> {
    // Cached read per haId; CategoryLookupImpl calls fetchNotificationCategories instead.
    return notificationCategoriesRepo.getCachedNotificationCategories(haId)
  }
}
