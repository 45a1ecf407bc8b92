/*
 * Replaces the stored list of appliances for one account with the appliance ids in the input. map
 * checks for null input and treats anything that is not a list as an empty list. buildAppliances
 * first deletes every row of the table, then makes one flushed entity per id, tied to the
 * constructor's account. saveAppliances then compares the new list with the account's relation,
 * stores the list, clears the account's collection, and either notifies the account or flushes its
 * changes depending on whether the relation changed.
 */
package com.telvivel.welvirix.app.services.rest.mapping

import com.telvivel.welvirix.app.DaoManager
import com.telvivel.welvirix.app.model.dao.Account
import com.telvivel.welvirix.app.model.dao.BriviViaAppliance
import com.telvivel.welvirix.app.utils.RequireUtils
import app.logging2.loggerOf

/**
 * Mapping that stores the program assistant appliances of an account.
 */
class BriviViaApplianceListMapping(
    private val account: Account,
    dao: DaoManager
) : BaseMapping<List<BriviViaAppliance>, Any>(dao) {

    override fun map(
        input: Any?,
        parent: Any?
    ): List<BriviViaAppliance> {
        // Only null input is checked; a non-null value of any type continues.
        RequireUtils.checkCondition(
            loggerOf(this), { input.isNotNull() }, true,
            "The data supplied to the mapping is null."
        )
        // A non-list input becomes an empty list. Because the cast is unchecked, non-string
        // elements are not caught here and only fail when used as a String in the loop below.
        @Suppress("UNCHECKED_CAST")
        return buildAppliances(input as? List<String> ?: listOf())
    }

    private fun Any?.isNotNull() = this != null

    private fun buildAppliances(haIdList: List<String>): List<BriviViaAppliance> {
        // The whole table is deleted, not just this account's rows, before the new list is built;
        // an empty input therefore leaves the table empty.
        daoSession.briviViaApplianceDao.deleteAll()
        val briviViaApplianceList = mutableListOf<BriviViaAppliance>()
        // Each id makes one entity, so ["A", "B"] gives two entities with property names "A" and
        // "B", in input order; duplicate ids give duplicate entities.
        haIdList.forEach { haId ->
            val briviViaAppliance = BriviViaAppliance().apply {
                account = this@BriviViaApplianceListMapping.account
                propertyName = trackChange(propertyName, haId)
            }.also {
                // Each new entity is flushed right away, before the relation comparison and the
                // insert.
                it.flushChanges()
            }
            briviViaApplianceList.add(briviViaAppliance)
        }
        saveAppliances(briviViaApplianceList)
        return briviViaApplianceList
    }

    private fun saveAppliances(briviViaApplianceList: List<BriviViaAppliance>) {
        // The comparison runs against the account's current relation before the insert and before
        // the clear, so it sees the pre-update state.
        val hasBriviViaApplianceListChanged =
            syncRelations(
                account.briviViaAppliances(),
                briviViaApplianceList
            )
        daoSession.briviViaApplianceDao.insertOrReplaceInTx(briviViaApplianceList)
        with(account) {
            // The collection is cleared after the insert, so it is only rebuilt from rows that are
            // already stored.
            clearBriviViaAppliances()
            // The account is notified only when the comparison reports a change; otherwise only
            // its changes are flushed.
            if (hasBriviViaApplianceListChanged) {
                account.notifyChange()
            } else {
                account.flushChanges()
            }
        }
    }
}
