package app.notifications.categories

import app.notification.category.NotificationCategory
import rx.e_2

/**
 * Same shape as CategoryLookup; the two differ only in the repository call behind them.
 */
interface CategoryFetcher {
  fun fetchCategories(haId: String): e_2<List<NotificationCategory>>
}
