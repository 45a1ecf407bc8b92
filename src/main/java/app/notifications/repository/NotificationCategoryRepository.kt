/*
 * Declares the contract for reading and writing notification categories as RxJava 1 streams. It
 * covers reads filtered by haId or unfiltered, single and batch updates for push categories, batch
 * updates for in-app categories, and a Completable removal.
 */
package app.notifications.repository

import app.notification.category.NotificationCategory
import rx.Completable
import rx.Observable

interface NotificationCategoryRepository {

    fun getCachedNotificationCategories(haId: String): Observable<List<NotificationCategory>>

    fun updateNotificationCategory(notificationCategoryModel: NotificationCategory): Observable<Any>

    /**
     * smartDeviceId defaults to null here, and overriding implementations cannot restate the
     * default, so callers through this interface get null when they omit it.
     */
    fun updatePushNotificationCategories(notificationCategoryModel: NotificationCategory, smartDeviceId: String? = null): Observable<Any>

    fun getAllCachedNotificationCategories(): Observable<List<NotificationCategory>>

    fun fetchNotificationCategories(haId: String): Observable<List<NotificationCategory>>

    fun deleteNotificationCategory(category: NotificationCategory): Completable

    fun updatePushNotificationCategories(notificationCategoryModel: List<NotificationCategory>, smartDeviceId: String? = null): Observable<Any>

    fun updateInAppNotificationCategories(notificationCategoryModel: List<NotificationCategory>, smartDeviceId: String? = null): Observable<Any>
}
