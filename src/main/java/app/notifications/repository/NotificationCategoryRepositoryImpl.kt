/*
 * Implements the repository by pure delegation, with no caching, merging or mapping of its own.
 * The three list-returning reads go to localSource, while every update and the deletion go to
 * remoteSource. Results come back as the sources' own Observable or Completable, so threading,
 * retries and error handling are whatever those sources provide.
 */
package app.notifications.repository

import app.notification.category.NotificationCategory
import com.telvivel.welvirix.app.notifications.sources.NotificationCategorySource
import com.telvivel.welvirix.app.notifications.sources.NotificationsSourceCache
import rx.Completable
import rx.Observable

class NotificationCategoryRepositoryImpl(
    private val remoteSource: NotificationCategorySource,
    private val localSource: NotificationsSourceCache,
) : NotificationCategoryRepository {
    override fun getCachedNotificationCategories(haId: String): Observable<List<NotificationCategory>> =
        localSource.getPushNotificationCategories(haId)

    override fun updateNotificationCategory(notificationCategoryModel: NotificationCategory): Observable<Any> =
        remoteSource.updateInAppNotificationCategory(notificationCategoryModel)

    /**
     * smartDeviceId is passed through unchanged, so null reaches remoteSource whenever callers
     * omit it.
     */
    override fun updatePushNotificationCategories(
        notificationCategoryModel: NotificationCategory,
        smartDeviceId: String?
    ): Observable<Any> =
        remoteSource.updatePushNotificationCategory(notificationCategoryModel, smartDeviceId)

    /**
     * Takes no haId, so it returns localSource's marketing push categories without any haId
     * filtering.
     */
    override fun getAllCachedNotificationCategories(): Observable<List<NotificationCategory>> =
        localSource.getMarketingPushNotificationCategories()

    override fun fetchNotificationCategories(haId: String): Observable<List<NotificationCategory>> =
        localSource.getInAppNotificationCategories(haId)

    /**
     * Removal is carried out as a remote setCategoryEnabled call with the given category; nothing
     * is removed from localSource here.
     */
    override fun deleteNotificationCategory(category: NotificationCategory): Completable =
        remoteSource.setCategoryEnabled(category)

    override fun updatePushNotificationCategories(
        notificationCategoryModels: List<NotificationCategory>,
        smartDeviceId: String?
    ): Observable<Any> =
        remoteSource.updatePushNotificationCategories(notificationCategoryModels, smartDeviceId)

    override fun updateInAppNotificationCategories(
        notificationCategoryModels: List<NotificationCategory>,
        smartDeviceId: String?
    ): Observable<Any> =
        remoteSource.updateInAppNotificationCategories(notificationCategoryModels)
}
