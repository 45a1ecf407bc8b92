/*
 * Maps the "categories" list of a payload onto the push notification categories stored for an
 * account. map passes the input to parseCategories, which takes the account from requireAccount
 * and the entries from the data map, then loads or creates one category per entry, keyed by
 * account id and name, and sets its enabled flag and label. map then syncs the account's category
 * relation against that list and writes all categories in one greenDAO transaction. Finally it
 * sets the account's changed flag to the sync result and resets the flag on each category.
 */
package com.telvivel.welvirix.app.services.rest.mapping

import com.telvivel.welvirix.app.DaoManager
import com.telvivel.welvirix.app.model.dao.Account
import com.telvivel.welvirix.app.model.dao.PushNotificationCategory
import com.telvivel.welvirix.app.utils.RequireUtils
import com.telvivel.welvirix.app.utils.extensions.loadSafely
import app.logging2.loggerOf

/**
 * Mapping class for push notification category.
 */

class PushNotificationCategoryMapping(dao: DaoManager?) : BaseMapping<Account, Account>(dao) {

    override fun map(input: Any?, parent: Account): Account {

        val dataMap = input as Map<String, Any?>
        val pushNotificationCategoryList: List<PushNotificationCategory> = parseCategories(dataMap)
        // syncRelations runs before the insert and before the relation is cleared, so it sees the
        // account's current categories; its result alone decides the account's changed flag below.
        val isChanged = syncRelations(parent.pushNotificationCategories(), pushNotificationCategoryList)
        daoSession.pushNotificationCategoryDao.insertOrReplaceInTx(pushNotificationCategoryList)
        parent.clearPushNotificationCategories()

        if (isChanged) {
            parent.setChanged(true)
        } else {
            parent.setChanged(false)
        }
        // Every category just written is marked unchanged, whether it was loaded from the database
        // or newly created.
        for (category in pushNotificationCategoryList) {
            category.setChanged(false)
        }

        return parent
    }

    private fun parseCategories( inputMap: Map<String, Any?> ): List<PushNotificationCategory> {
        // the account the categories belong to
        val parent = requireAccount(inputMap)

        // data transfer object
        val dto: Map<String, Any?> = RequireUtils.getDataMap(loggerOf(this), inputMap)

        // Sanity checks for the data provided to the mapping.
        RequireUtils.checkConditionWithArgs(
            loggerOf(this),
            { hasCategories(dto) },
            true,
            "The data supplied to the mapping does not contain \"categories\". Data: {}",
            inputMap
        )

        // hasCategories only tests that the key exists, so the value can still be null; the check
        // below reports that, and a null list yields an empty result through the elvis operator.
        val categories = dto["categories"] as List<Map<String, Any?>>?
        RequireUtils.checkCondition(
            loggerOf(this),
            { isListNotNull(categories) },
            false,
            "The \"categories\" supplied to the mapping is null."
        )
        // the list contains a list of maps, each containing the name and enabled property
        val entries: List<PushNotificationCategory> = categories?.map { e ->

            val (name, enabled) = parseNameAndEnabled(e)

            // The key comes from the account id and the name, so the same name for the same
            // account always resolves to the same stored row.
            val category = getOrCreateCategory(name, parent)
            category.enabled = enabled
            category.label = name
            category
        } ?: emptyList()
        return entries
    }

    private fun getOrCreateCategory(
        name: String,
        parent: Account
    ): PushNotificationCategory {
        // the name is used in the construction of the category key
        val key: String = PushNotificationCategory.buildKey(parent.accountId, name)
        // When a row with this key exists it is reused, and the assignments in parseCategories
        // overwrite its enabled flag and label.
        var category = daoSession.pushNotificationCategoryDao.loadSafely(key)

        // create a new instance if not yet existing
        if (category == null) {
            category = PushNotificationCategory()
            category.categoryKey = key
            category.account = parent
        }
        return category
    }

    private fun parseNameAndEnabled(inputMap: Map<String, Any?>): Pair<String, Boolean> {
        // sanity checks for the data provided to the mapping
        RequireUtils.checkConditionWithArgs(
            loggerOf(this), { hasName(inputMap) }, true,
            "The data supplied to the mapping does not contain \"name\". Data: {}", inputMap)
        // Both checks test only that the key is present; the casts below then need "name" to hold
        // a String and "enabled" a Boolean.
        RequireUtils.checkConditionWithArgs(
            loggerOf(this), { hasEnabled(inputMap) }, true,
            "The data supplied to the mapping does not contain \"enabled\". Data: {}",inputMap)

        // the name of the category
        val name: String = inputMap.get("name") as String

        // whether the category is enabled
        val value = inputMap.get("enabled") as Boolean


        return Pair(name, value)
    }

    private fun hasName(inputMap: Map<String, Any?>): Boolean {
        return inputMap.containsKey("name")
    }

    private fun hasEnabled(inputMap: Map<String, Any?>): Boolean {
        return inputMap.containsKey("enabled")
    }

    private fun hasCategories( dataMap: Map<String, Any?> ): Boolean {
        return dataMap.containsKey("categories")
    }
    private fun isListNotNull(list: List<Map<String, Any?>>?): Boolean {
        return list != null
    }


}
