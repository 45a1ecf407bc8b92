package app.notifications.categories

import app.notification.category.NotificationCategory
import rx.e_2

/**
 * Takes no haId, unlike CategoryLookup and CategoryFetcher, so results are not scoped to one.
 */
interface CategoryObserver {
  fun observeCategories(): e_2<List<NotificationCategory>>
}
