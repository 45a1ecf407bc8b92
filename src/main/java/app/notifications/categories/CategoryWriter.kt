package app.notifications.categories

import app.notification.category.NotificationCategory
import rx.Observable

interface CategoryWriter {
  fun saveCategory(notificationCategoryModel: NotificationCategory): Observable<Any>
  /**
   * Batch variant: one Observable covers the whole list, not one per item.
   */
  fun saveCategories(notificationCategoryModel: List<NotificationCategory>): Observable<Any>
}
