/*
 * Implements CategoryFetcher by returning the repository's getCachedNotificationCategories
 * Observable for the given haId, without transforming what it emits.
 */
package app.notifications.categories

import app.notification.category.NotificationCategory
import app.notifications.repository.NotificationCategoryRepository
import rx.Observable

class CategoryFetcherImpl(private val notificationCategoriesRepo: NotificationCategoryRepository) : CategoryFetcher {
  override fun fetchCategories(haId: String): Observable<List<NotificationCategory>> {
    return notificationCategoriesRepo.getCachedNotificationCategories(haId)
  }
}
