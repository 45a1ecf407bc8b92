/*
 * Sends notification category settings through a REST client, fetched from the provider on every
 * call. Single-category and list updates are each turned into one request DTO, and list entries
 * are grouped by haId so that each haId gets one entry holding its categories. In-app and push
 * updates go to separate client calls, and push calls also pass the optional smartDeviceId.
 * Enabling a category skips the DTO and sends only the name and enabled flag, returning a
 * Completable.
 */
package com.telvivel.welvirix.app.notifications.sources

import app.notification.category.NotificationCategoriesRequestDto as NotificationCategoriesRequest
import app.notification.category.NotificationCategory
import com.telvivel.welvirix.app.utils.extensions.asCompletable
import com.telvivel.welvirix.app.utils.extensions.asObservable
import com.telvivel.welvirix.app.utils.providers.RestClientProvider
import rx.Completable
import rx.Observable

class RestNotificationCategorySource(
    private val restClientProvider: RestClientProvider
) : NotificationCategorySource {

    /**
     * groupBy keeps the first-seen order of haId keys and each group's original order, so
     * categories A(h1), B(h2), C(h1) produce h1:[A,C] and then h2:[B]. An empty list yields a
     * request with no items.
     */
    private fun buildCategoriesDto(notificationCategoryModel: List<NotificationCategory>): NotificationCategoriesRequest {
        val groupedCategories = notificationCategoryModel.groupBy { it.haId }
        val items = groupedCategories.map { groupedEntry ->
            val haId = groupedEntry.key
            val cats = groupedEntry.value
            NotificationCategoriesRequest.HasCategory(cats.toCategoryItems(), haId)
        }

        return NotificationCategoriesRequest(items)
    }

    /**
     * Builds the same shape as buildCategoriesDto, but with exactly one haId entry that wraps one
     * category.
     */
    private fun buildCategoryDto(notificationCategoryModel: NotificationCategory): NotificationCategoriesRequest {
        val category = NotificationCategoriesRequest.HasCategory.Category(notificationCategoryModel.enabled, notificationCategoryModel.name)
        return NotificationCategoriesRequest(
            listOf(
                NotificationCategoriesRequest.HasCategory(
                    listOf(category),
                    notificationCategoryModel.haId
                )
            )
        )
    }

    /**
     * Keeps only enabled and name, because the enclosing HasCategory carries the haId.
     */
    private fun List<NotificationCategory>.toCategoryItems() = this.map {
        NotificationCategoriesRequest.HasCategory.Category(
            it.enabled,
            it.name
        )
    }

    override fun updateInAppNotificationCategories(notificationCategoryModels: List<NotificationCategory>): Observable<Any> {
        val notificationCategoriesDto = buildCategoriesDto(notificationCategoryModels)
        return restClientProvider.getRestClient().putNotificationCategoryInApp(notificationCategoriesDto)
            .asObservable()
            .asObservable()
    }

    override fun updateInAppNotificationCategory(notificationCategoryModel: NotificationCategory): Observable<Any> {
        val notificationCategoriesDto = buildCategoryDto(notificationCategoryModel)
        return restClientProvider.getRestClient().putNotificationCategoryInApp(notificationCategoriesDto)
            .asObservable()
    }

    override fun updatePushNotificationCategory(notificationCategoryModel: NotificationCategory, smartDeviceId: String?): Observable<Any> {
        val notificationCategoriesDto = buildCategoryDto(notificationCategoryModel)
        return restClientProvider.getRestClient().putNotificationCategoryPush(notificationCategoriesDto, smartDeviceId)
            .asObservable()
    }

    /**
     * Uses a separate client call keyed by category name alone, so haId is not sent here.
     */
    override fun setCategoryEnabled(category: NotificationCategory): Completable {
        return restClientProvider.getRestClient().updateNotificationSetting(category.name, category.enabled)
            .asCompletable()
    }

    override fun updatePushNotificationCategories(notificationCategoryModels: List<NotificationCategory>, smartDeviceId: String?): Observable<Any> {
        // smartDeviceId is passed on unchanged, including null.
        val notificationCategoriesDto = buildCategoriesDto(notificationCategoryModels)
        return restClientProvider.getRestClient().putNotificationCategoryPush(notificationCategoriesDto, smartDeviceId)
            .asObservable()
    }
}
