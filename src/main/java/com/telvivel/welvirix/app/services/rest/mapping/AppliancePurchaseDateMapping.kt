/*
 * Turns one raw response map into a single stored purchase-date entity for one appliance of one
 * account. map checks the input and parent, casts the input, and hands it to buildPurchaseDate.
 * That method requires a non-blank "purchaseDate" string and then updates the stored row for the
 * key built from the appliance id and account, or a new entity when none is stored. save then
 * writes the entity, clears the account's purchase dates and notifies both the account and the
 * entity. The calls are always made in that order within a single map call.
 */
package com.telvivel.welvirix.app.services.rest.mapping

import com.telvivel.welvirix.app.DaoManager
import com.telvivel.welvirix.app.model.dao.Account
import com.telvivel.welvirix.app.model.dao.AppliancePurchaseDate
import com.telvivel.welvirix.app.utils.RequireUtils
import com.telvivel.welvirix.app.utils.extensions.loadSafely
import app.logging2.loggerOf

/**
 * Mapping that extracts and stores purchase date information.
 */
class AppliancePurchaseDateMapping(
    dao: DaoManager,
    private val haId: String
) : BaseMapping<AppliancePurchaseDate, Account>(dao) {

    override fun map(
        input: Any?,
        parent: Account
    ): AppliancePurchaseDate {

        // Input, input type and parent are each checked through RequireUtils with their own
        // message, before the cast below relies on them.
        RequireUtils.checkCondition(loggerOf(this), { input.isNotNull() }, true, "The data supplied to the mapping is null.")
        RequireUtils.checkCondition(loggerOf(this), { input.isMap() }, true, "The data supplied to the mapping is NOT A MAP.")
        RequireUtils.checkCondition(loggerOf(this), { parent.isAccountPresent() }, true, "Account is NULL")

        // The cast is unchecked because of type erasure: a map with non-String keys passes here
        // and only fails where a key or value is later used as a String.
        @Suppress("UNCHECKED_CAST")
        val prilaBexMap = input as Map<String, Any>

        return buildPurchaseDate(prilaBexMap, parent)
            .save(parent)
    }

    private fun Any?.isNotNull() = this != null

    private fun Any?.isMap() = this is Map<*, *>

    private fun Account?.isAccountPresent() = this != null

    /**
     * Looks for the literal key rather than a shared constant, so the key name must stay in step
     * with the read in buildPurchaseDate.
     */
    private fun Map<String, Any>.containsPurchaseDate() = containsKey("purchaseDate")

    private fun String?.isNotBlank() = !isNullOrBlank()

    private fun buildPurchaseDate(
        dateMap: Map<String, Any>,
        account: Account
    ): AppliancePurchaseDate {
        // Only the key's presence is checked here; a present key with a null or non-string value
        // is handled by the blank check below.
        RequireUtils.checkConditionWithArgs(
            loggerOf(this), { dateMap.containsPurchaseDate() }, true,
            "The data supplied to the mapping does not contain \"purchaseDate\". Data: {}",
            dateMap
        )

        // The safe cast gives null for a non-string value, for example a number 20240101, so such
        // input reaches the blank check as null.
        val purchaseDate = dateMap["purchaseDate"] as? String
        RequireUtils.checkConditionWithArgs(
            loggerOf(this), { purchaseDate.isNotBlank() }, true,
            "The date supplied to the mapping is NULL or blank", purchaseDate
        )
        // Builds the key from the constructor's appliance id and the account, so repeated calls
        // for the same pair address the same row.
        val primaryKey = AppliancePurchaseDate.buildPrimaryKey(haId, account)
        // A stored row is reused when one exists, so the later insert-or-replace overwrites that
        // row instead of adding a second one.
        return (findPurchaseDate(primaryKey) ?: AppliancePurchaseDate(primaryKey))
            .apply {
                // The entity's haId field is given the account's accountId, while haIdValue below
                // receives the appliance id passed to the constructor.
                this.haId = trackChange(this.haId, account.accountId)
                this.haIdValue = trackChange(this.haIdValue, this@AppliancePurchaseDateMapping.haId)
                // purchaseDate is non-null here only if the blank check stopped null input; its
                // value is stored as the raw string, without parsing.
                date = trackChange(date, purchaseDate)
            }
    }

    private fun findPurchaseDate(primaryKey: String): AppliancePurchaseDate? {
        return appContext.daoSession.appliancePurchaseDateDao.loadSafely(primaryKey)
    }

    private fun AppliancePurchaseDate.save(account: Account): AppliancePurchaseDate {
        // Writes inside a transaction, replacing any row that has the same primary key.
        daoSession.appliancePurchaseDateDao.insertOrReplaceInTx(this)
        // Runs after the write, so the account's purchase-date collection is cleared only once the
        // new row is stored.
        account.clearPurchaseDates()
        with(account) {
            // The account is notified first and the purchase-date entity second; the inner call
            // targets the entity through the labelled receiver.
            notifyChange()
            this@save.notifyChange()
        }
        return this
    }
}
