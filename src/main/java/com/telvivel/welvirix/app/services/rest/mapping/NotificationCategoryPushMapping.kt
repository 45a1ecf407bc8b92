/*
 * Converts a notification-category response map into push-setting entities for one account and
 * stores them. map checks the input and then round-trips it through Gson into a typed response
 * object. buildPushEntities walks each appliance's categories and loads or creates one entity per
 * appliance, category name and account key, updating four fields. savePushEntities compares the
 * list with the account's relation, stores the list, clears the account's collection, notifies or
 * flushes the account, and finally flushes every entity.
 */
package com.telvivel.welvirix.app.services.rest.mapping

import com.telvivel.welvirix.app.DaoManager
import com.telvivel.welvirix.app.model.dao.Account
import com.telvivel.welvirix.app.model.dao.NotificationCategoryPush
import com.telvivel.welvirix.app.utils.RequireUtils
import com.telvivel.welvirix.app.utils.extensions.loadSafely
import com.google.gson.Gson
import app.logging2.loggerForClass
import app.notification.category.NotificationCategoriesResponseDto as NotificationCategoriesResponse

/**
 * Mapping that transforms and stores notification category push settings.
 */
class NotificationCategoryPushMapping(dao: DaoManager) :
    BaseMapping<List<NotificationCategoryPush>, Account>(dao) {

    /**
     * One logger per instance, used by every check in map.
     */
    val log = loggerForClass(NotificationCategoryPushMapping::class.java)

    override fun map(
        input: Any?,
        parent: Account
    ): List<NotificationCategoryPush> {
        RequireUtils.checkCondition(log, { input.isNotNull() }, true, "The data supplied to the mapping is null.")

        // The check here is for a Map; only a map input reaches the conversion below.
        RequireUtils.checkConditionWithArgs(
            log, { input.isMap() }, true, "The data supplied to the mapping is NOT of type List",
            input
        )
        @Suppress("UNCHECKED_CAST")
        val responseData = Gson().fromJson(Gson().toJsonTree(input as Map<String, *>), NotificationCategoriesResponse::class.java)
        val pushEntities = responseData.buildPushEntities(parent)
        parent.savePushEntities(pushEntities)
        return pushEntities
    }

    private fun Any?.isNotNull() = this != null

    private fun Any?.isMap() = this is Map<*, *>

    /**
     * The nested loops give one entity per appliance-category pair: two appliances with three
     * categories each make six entities. A repeated pair adds a second entry for the same key.
     */
    private fun NotificationCategoriesResponse.buildPushEntities(account: Account): List<NotificationCategoryPush> {
        val pushEntitiesList: MutableList<NotificationCategoryPush> = java.util.ArrayList()
        this.data.hasCategories.forEach { fetchNotificationsCategoriesRestData ->
            fetchNotificationsCategoriesRestData.categories.forEach { category ->
                val entityPrimaryKey = NotificationCategoryPush.joinKeys(
                    fetchNotificationsCategoriesRestData.haId,
                    category.name, account.accountKey
                )
                // A stored entity is reused when one exists, so the insert-or-replace below
                // updates it in place by key.
                var notificationCategoryPush = appContext.daoSession.notificationCategoryPushDao
                    .loadSafely(entityPrimaryKey)
                if (notificationCategoryPush == null) {
                    notificationCategoryPush = NotificationCategoryPush(entityPrimaryKey)
                }
                with(notificationCategoryPush) {
                    // accountId and haId are set on every pass, not only on a new entity, so a
                    // reused row takes the current account and appliance id.
                    accountId = trackChange(accountId, account.accountId)
                    haId = trackChange(haId, fetchNotificationsCategoriesRestData.haId)
                    name = trackChange(name, category.name)
                    // enabled is taken as given from the response category.
                    enabled = trackChange(enabled, category.enabled)
                }
                pushEntitiesList.add(notificationCategoryPush)
            }
        }
        return pushEntitiesList
    }

    private fun Account.savePushEntities(pushEntitiesList: List<NotificationCategoryPush>) {
        // The comparison runs against the account's relation before the insert and before the
        // clear, so it reflects the state before the update.
        val hasNotificationCategoryPushCollectionChanged = syncRelations(
            this.notificationCategoriesPush(), pushEntitiesList
        )
        // Writes the whole list in one transaction; entries with the same key are written in list
        // order, so the later one's values replace the earlier.
        daoSession.notificationCategoryPushDao.insertOrReplaceInTx(pushEntitiesList)
        // Cleared after the insert, so the collection is only rebuilt from stored rows.
        this.clearNotificationCategoriesPush()

        // The account is notified only on a change; otherwise only its changes are flushed.
        if (hasNotificationCategoryPushCollectionChanged) {
            this.notifyChange()
        } else {
            this.flushChanges()
        }

        // The entities are flushed last, after they are stored and after the account is handled.
        pushEntitiesList.forEach { it.flushChanges() }
    }
}
