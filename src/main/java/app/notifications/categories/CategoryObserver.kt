/*
 * Declares a stream of notification category lists that takes no identifier argument.
 */
package app.notifications.categories

import app.notification.category.NotificationCategory
import rx.Observable

interface CategoryObserver {
  fun observeCategories(): Observable<List<NotificationCategory>>
}
