package app.notifications.categories

import app.notification.category.NotificationCategory
import rx.e_2

/**
 * CategoryLookupImpl hands haId straight to fetchNotificationCategories.
 */
interface CategoryLookup {
  fun getCategories(haId: String): e_2<List<NotificationCategory>>
}
