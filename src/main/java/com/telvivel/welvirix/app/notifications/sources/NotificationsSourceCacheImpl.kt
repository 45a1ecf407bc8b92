/*
 * Reads notification categories from the current account and maps them to NotificationCategory
 * lists, with one mapper for each kind. Each method flatMaps the account stream onto that
 * account's category stream, so flatMap merges the mapped results of every account emission. A
 * null account gives an Observable of an empty list. Push and in-app categories are first reduced
 * to the entries whose haId equals the requested one.
 */
package com.telvivel.welvirix.app.notifications.sources

import app.notification.category.NotificationCategory
import app.notifications.mapping.ApplianceNotificationMapper
import app.notifications.mapping.NotificationSettingMapper
import app.notifications.mapping.NotificationStateMapper
import com.telvivel.welvirix.app.hcpersist.account.sources.AccountSource
import rx.Observable

class NotificationsSourceCacheImpl(
    private val accountSource: AccountSource,
    private val pushMapper: NotificationStateMapper,
    private val inAppMapper: ApplianceNotificationMapper,
    private val marketingPushMapper: NotificationSettingMapper,
) : NotificationsSourceCache {

    override fun getPushNotificationCategories(haId: String): Observable<List<NotificationCategory>> =
        accountSource.getAccountRx().flatMap { account ->
            account?.observeNotificationCategoriesPush()?.map {
                // For example, with categories for haIds A, B, A and a request for A, only the two
                // A entries reach the mapper. If nothing matches, the mapper gets an empty list.
                val filteredByHaId = it.filter { category -> category.haId == haId }

                pushMapper.map(filteredByHaId)
            } ?: Observable.just(emptyList())
        }

    override fun getMarketingPushNotificationCategories(): Observable<List<NotificationCategory>> =
        accountSource.getAccountRx().flatMap { account ->
            account?.observePushNotificationCategories()?.map {
                // Marketing categories are not tied to an appliance, so the whole list is mapped
                // without filtering.
                marketingPushMapper.map(it)
            } ?: Observable.just(emptyList())
        }

    override fun getInAppNotificationCategories(haId: String): Observable<List<NotificationCategory>> =
        accountSource.getAccountRx().flatMap { account ->
            account?.observeNotificationCategoriesInApp()?.map {
                val filteredByHaId = it.filter { category -> category.haId == haId }
                inAppMapper.map(filteredByHaId)
            } ?: Observable.just(emptyList())
        }
}
