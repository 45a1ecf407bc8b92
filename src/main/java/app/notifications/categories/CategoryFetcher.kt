/*
 * Declares a fetch of the notification categories for one haId, delivered as an Observable.
 */
package app.notifications.categories

import app.notification.category.NotificationCategory
import rx.Observable

interface CategoryFetcher {
  fun fetchCategories(haId: String): Observable<List<NotificationCategory>>
}
