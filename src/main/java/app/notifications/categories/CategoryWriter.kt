package app.notifications.categories

import app.notification.category.NotificationCategory
import rx.e_2

interface CategoryWriter {
  fun saveCategory(notificationCategoryModel: NotificationCategory): e_2<Any>
  /**
   * Batch variant: one e_2 covers the whole list, not one per item.
   */
  fun saveCategories(notificationCategoryModel: List<NotificationCategory>): e_2<Any>
}
