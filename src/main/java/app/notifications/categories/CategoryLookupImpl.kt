/*
 * Implements CategoryLookup by returning the repository's fetchNotificationCategories Observable
 * for the given haId, without transforming what it emits.
 */
package app.notifications.categories

import app.notification.category.NotificationCategory
import app.notifications.repository.NotificationCategoryRepository
import rx.Observable

class CategoryLookupImpl(private val notificationCategoriesRepo: NotificationCategoryRepository) : CategoryLookup {
  override fun getCategories(haId: String): Observable<List<NotificationCategory>> {
    return notificationCategoriesRepo.fetchNotificationCategories(haId)
  }
}
