/*
 * Implements CategoryObserver by returning the repository's getAllCachedNotificationCategories
 * Observable, which takes no haId and is returned unchanged.
 */
package app.notifications.categories

import app.notification.category.NotificationCategory
import app.notifications.repository.NotificationCategoryRepository
import rx.Observable

class CategoryObserverImpl(private val notificationCategoriesRepo: NotificationCategoryRepository) : CategoryObserver {
  override fun observeCategories(): Observable<List<NotificationCategory>> {
    return notificationCategoriesRepo.getAllCachedNotificationCategories()
  }
}
