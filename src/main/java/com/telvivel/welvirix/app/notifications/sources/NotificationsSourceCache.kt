/*
 * Contract for streams of notification categories from the account: push and in-app categories for
 * a given haId, and marketing push categories for the whole account.
 */
package com.telvivel.welvirix.app.notifications.sources

import app.notification.category.NotificationCategory
import rx.Observable

interface NotificationsSourceCache {
    fun getPushNotificationCategories(haId: String): Observable<List<NotificationCategory>>

    fun getMarketingPushNotificationCategories(): Observable<List<NotificationCategory>>

    fun getInAppNotificationCategories(haId: String): Observable<List<NotificationCategory>>
}
