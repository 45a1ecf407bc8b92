/*
 * Converts a notification-categories response map into NotificationCategoryInApp entities for an
 * Account and stores them. map re-reads the map through Gson as the response type. toInAppEntities
 * builds one entity per category of every appliance entry, loading a stored entity by key or
 * creating a new one. saveInAppEntities syncs the account's relations, writes all entities in one
 * transaction, and then flushes the account and the entities.
 */
package com.telvivel.welvirix.app.services.rest.mapping

import app.logging2.loggerForClass
import com.telvivel.welvirix.app.DaoManager
import com.telvivel.welvirix.app.model.dao.Account
import com.telvivel.welvirix.app.model.dao.NotificationCategoryInApp
import com.telvivel.welvirix.app.utils.RequireUtils
import com.telvivel.welvirix.app.utils.extensions.loadSafely
import com.google.gson.Gson

import app.notification.category.NotificationCategoriesResponseDto as NotificationCategoriesResponse

/**
 * Mapper for notification categories received from backend.
 * Response is a [NotificationCategoriesResponse] object and is transformed into a list of [NotificationCategoryInApp].
 */
class NotificationCategoryInAppMapper(
        dao: DaoManager
) : BaseMapping<List<NotificationCategoryInApp>, Account>(dao) {

    private val log = loggerForClass(NotificationCategoryInAppMapper::class.java)

    /**
     * Transforms input response to [NotificationCategoryInApp] list
     */
    private fun toInAppEntities(response: NotificationCategoriesResponse, account: Account): List<NotificationCategoryInApp> {
        val list = mutableListOf<NotificationCategoryInApp>()

        // Entities are produced per category across all entries. For example, two entries with two
        // and one categories give three entities.
        response.data.hasCategories.forEach { hc ->
            hc.categories.forEach { category ->

                val primKey = NotificationCategoryInApp.join(hc.haId, category.name, account.accountKey)
                // The key joins haId, category name and account key, so the same category name
                // under different appliances gives separate entities.
                val notificationEntity = appContext.daoSession.notificationCategoryInAppDao.loadSafely(primKey)
                        ?: NotificationCategoryInApp(primKey)

                notificationEntity.apply {
                    accountId = notificationEntity.trackChange(notificationEntity.accountId, account.accountId)
                    haId = notificationEntity.trackChange(notificationEntity.haId, hc.haId)
                    name = notificationEntity.trackChange(notificationEntity.name, category.name)
                    isEnabled = trackChange(notificationEntity.isEnabled, category.enabled)
                }

                list.add(notificationEntity)
            }
        }

        return list
    }

    /**
     * Stores the entity list and updates the relations of the account
     */
    private fun saveInAppEntities(account: Account, inAppEntitiesList: List<NotificationCategoryInApp>) {
        // syncRelations gets the account's current relation list before it is cleared below. Its
        // result decides between notifyChange and flushChanges on the account.
        val needNotification = syncRelations(account.notificationCategoriesInApp(), inAppEntitiesList)

        daoSession.notificationCategoryInAppDao.insertOrReplaceInTx(inAppEntitiesList)

        account.clearNotificationCategoriesInApp()
        if (needNotification) {
            account.notifyChange()
        } else {
            account.flushChanges()
        }

        inAppEntitiesList.forEach { entity ->
            entity.flushChanges()
        }

    }

    override fun map(input: Any?, parent: Account): List<NotificationCategoryInApp> {
        RequireUtils.checkCondition(
                log,
                { input != null },
                true,
                "The data supplied to the mapping is null."
        )

        RequireUtils.checkConditionWithArgs(
                log,
                { input is Map<*, *> },
                true,
                "The data supplied to the mapping is NOT of type List",
                input
        )

        // The map is written to JSON and parsed into the response type. Values of the wrong JSON
        // type raise a Gson exception, which is not caught here.
        val serializer = Gson()
        val jsonString = Gson().toJson(input as Map<String, *>)
        val response = serializer.fromJson(jsonString, NotificationCategoriesResponse::class.java)

        val resultList = toInAppEntities(response = response, account = parent)
        saveInAppEntities(account = parent, inAppEntitiesList = resultList)

        return resultList
    }
}
