/*
 * Declares a lookup of the notification categories for one haId, delivered as an Observable.
 */
package app.notifications.categories

import app.notification.category.NotificationCategory
import rx.Observable

interface CategoryLookup {
  fun getCategories(haId: String): Observable<List<NotificationCategory>>
}
