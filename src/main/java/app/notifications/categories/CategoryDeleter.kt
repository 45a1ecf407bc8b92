package app.notifications.categories

import app.notification.category.NotificationCategory
import rx.Observable

interface CategoryDeleter {
  fun deleteCategory(notificationCategoryModel: NotificationCategory): Observable<Any>
  /**
   * Batch variant: one Observable covers the whole list, not one per item.
   */
  fun deleteCategories(notificationCategoryModel: List<NotificationCategory>): Observable<Any>
}
