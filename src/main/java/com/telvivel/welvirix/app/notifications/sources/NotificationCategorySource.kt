/*
 * Declares the operations for changing notification category settings: in-app and push updates for
 * one category or a batch, plus a single enable toggle that returns a Completable instead of an
 * Observable.
 */
package com.telvivel.welvirix.app.notifications.sources

import app.notification.category.NotificationCategory
import rx.Completable
import rx.Observable

interface NotificationCategorySource {
    fun updateInAppNotificationCategory(notificationCategoryModel: NotificationCategory): Observable<Any>
    fun updateInAppNotificationCategories(notificationCategoryModels: List<NotificationCategory>): Observable<Any>
    /**
     * smartDeviceId defaults to null when callers leave it out.
     */
    fun updatePushNotificationCategory(notificationCategoryModel: NotificationCategory, smartDeviceId: String? = null): Observable<Any>
    fun setCategoryEnabled(category: NotificationCategory): Completable
    fun updatePushNotificationCategories(notificationCategoryModels: List<NotificationCategory>, smartDeviceId: String? = null): Observable<Any>
}
