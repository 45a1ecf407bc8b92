/*
 * Turns an account answer map into the account's home appliances and their invitations, and writes
 * them through the greenDAO session. map gets the account, reads the "homeAppliances" list and
 * maps each entry to an appliance plus its valid invitations. It then writes all invitations in
 * one transaction and flushes the appliances and invitations. Invitations are looked up under a
 * key built from invitation id and appliance key, so a repeated answer updates existing rows
 * instead of adding new ones. Entries whose checks fail are dropped by the filters, not mapped.
 */
package com.telvivel.welvirix.app.services.rest.mapping

import com.telvivel.welvirix.app.DaoManager
import com.telvivel.welvirix.app.model.dao.Account
import com.telvivel.welvirix.app.model.dao.HomeAppliance2
import com.telvivel.welvirix.app.model.dao.HomeApplianceInvitation
import com.telvivel.welvirix.app.utils.RequireUtils.checkConditionWithArgs
import com.telvivel.welvirix.app.utils.RequireUtils.getDataMap
import com.telvivel.welvirix.app.utils.extensions.loadSafely
import app.logging2.loggerOf
import org.greenrobot.greendao.DaoException

class AccountMapping3 (dao: DaoManager) : BaseMapping<Account, Void>(dao) {
    override fun map(input: Any?, parent: Void?): Account {
        // The cast is unchecked, so a null or non-map input fails here before anything is read.
        val accountDto = input as Map<String, Any?>

        val account = requireAccount(accountDto)
        val homeAppliancesDtos = retrieveHomeAppliances(accountDto)
        val mappedHomeAppliancesAndInvitations = mapHomeAppliances(homeAppliancesDtos, account)
        val mappedHomeAppliances = mappedHomeAppliancesAndInvitations.first
        val mappedInvitations = mappedHomeAppliancesAndInvitations.second

        // Every mapped invitation is written in one transaction before saveEntities flushes
        // appliances and invitations.
        removeInvitations(mappedInvitations)
        saveEntities(mappedHomeAppliances, mappedInvitations)

        return account
    }

    private fun retrieveHomeAppliances(dto: Map<String, Any?>): List<Map<String, Any?>> {
        val data = getDataMap(loggerOf(this), dto)
        checkConditionWithArgs(
            loggerOf(this),
            { hasHomeAppliances(data) },
            true,
            "The data supplied to the mapping does not contain \"homeAppliances\" data. Data: {}",
            data
        )

        // hasHomeAppliances only checks for non-null, so a value that is not a list fails at this
        // cast.
        return data["homeAppliances"] as List<Map<String, Any?>>
    }

    private fun mapHomeAppliances(
        homeAppliances: List<Map<String, Any?>>,
        parent: Account
    ): Pair<List<HomeAppliance2>, List<HomeApplianceInvitation>> {
        // Example: two appliances, the first with three invitations of which one lacks
        // "timestamp", the second without "invitations", give a pair of two appliances and two
        // invitations.
        return homeAppliances
            .filter {
                checkConditionWithArgs(
                    loggerOf(this),
                    { hasHomeApplianceId(it) },
                    false,
                    "Skipping entry in mapping. The data supplied to the mapping does not contain a valid \"homeApplianceId\". Data: {}",
                    it
                )
            }
            .map { repo ->
                val applianceKey = repo["homeApplianceId"] as String
                val prilaBex = findOrCreateAppliance(applianceKey, parent)

                // A missing or non-list "invitations" value becomes null through as? and then
                // emptyList, so the appliance's invitations are replaced with none.
                val invitations = repo["invitations"] as? List<Map<String, Any?>>
                val validInvitations = invitations
                    ?.filter {
                        // The three checks are joined with &&, so only the first missing field of
                        // an entry is checked and logged.
                        checkConditionWithArgs(
                            loggerOf(this),
                            { hasInvitationId(it) },
                            false,
                            "Skipping entry in mapping. The data supplied to the mapping does not contain a valid \"invitationId\". Data: {}",
                            it
                        )
                                && checkConditionWithArgs(
                            loggerOf(this),
                            { hasRecipientId(it) },
                            false,
                            "Skipping entry in mapping. The data supplied to the mapping does not contain a valid \"recipientId\". Data: {}",
                            it
                        )
                                && checkConditionWithArgs(
                            loggerOf(this),
                            { hasTimestamp(it) },
                            false,
                            "Skipping entry in mapping. The data supplied to the mapping does not contain a valid \"timestamp\". Data: {}",
                            it
                        )
                    }
                    ?.map {
                        val inviterId = it["invitationId"] as String
                        val recipientId = it["recipientId"] as String
                        // The timestamp is only checked to be a Number, so a fractional value is
                        // truncated by toLong, e.g. 1.9 becomes 1.
                        val creationDate = it["timestamp"] as Number
                        // A missing or non-Boolean "transferSuperUserRights" stores accepted as
                        // false.
                        val accepted = it["transferSuperUserRights"] as? Boolean

                        // The same invitation id under two appliances gives two separate
                        // invitations, because the lookup key includes the appliance.
                        val invitation = getOrCreateInvitation(inviterId, prilaBex)
                        invitation.apply {
                            invitationId = trackChange(
                                invitationId,
                                inviterId
                            )
                            this.recipientId = trackChange(
                                this.recipientId,
                                recipientId
                            )
                            this.creationDate = trackChange(
                                this.creationDate,
                                creationDate.toLong()
                            )
                            this.accepted = trackChange(
                                this.accepted,
                                accepted ?: false
                            )
                        }
                    }
                    ?: emptyList()

                // The appliance's invitation relation is synced with the valid list before the
                // pair is built, so invitations dropped from the answer are detached here.
                prilaBex.replaceInvitations(validInvitations)

                Pair(prilaBex, validInvitations)
            }
            .let { dtos ->
                val appliances = dtos.map { it.first }
                // Invitations of all appliances are flattened into one list so they can be written
                // together in a single transaction.
                val invitations = dtos.flatMap { it.second }

                Pair(appliances, invitations)
            }
    }

    /**
     * Builds the key from invitation id and appliance key and loads the stored invitation under
     * it; when none exists, a new one is created with inviterId set to that combined key and the
     * appliance as parent. The new object is not saved here.
     */
    private fun getOrCreateInvitation(invitationId: String, parent: HomeAppliance2): HomeApplianceInvitation {
        val primaryKey = HomeApplianceInvitation.buildPrimaryKey(
            invitationId,
            parent.applianceKey
        )
        var homeApplianceInvitation = daoSession.homeApplianceInvitationDao.loadSafely(primaryKey)

        if (null == homeApplianceInvitation) {
            homeApplianceInvitation = HomeApplianceInvitation().apply {
                inviterId = primaryKey
                appliance = parent
            }
        }

        return homeApplianceInvitation
    }

    private fun HomeAppliance2.replaceInvitations(newConsumableList: List<HomeApplianceInvitation>) {
        // greenDAO raises DaoException when a relation is read from an entity not attached to a
        // session, which is treated here as having no existing invitations.
        val existingConsumables = try {
            applianceInvitations
        }
        catch (ex: DaoException) {
            listOf()
        }
        // The appliance is marked changed only when syncRelations reports a difference.
        if (syncRelations(
            existingConsumables,
            newConsumableList
        )) setChanged(true)
    }

    private fun removeInvitations(allInvitations: List<HomeApplianceInvitation>) {
        // insertOrReplaceInTx adds new rows and overwrites existing ones in one transaction; this
        // call deletes nothing.
        daoSession.homeApplianceInvitationDao.insertOrReplaceInTx(allInvitations)
    }

    private fun saveEntities(allHomePrilaBex: List<HomeAppliance2>, allInvitations: List<HomeApplianceInvitation>) {
        // The cached invitation relation is reset before flushing, so a later read loads the
        // freshly written rows.
        allHomePrilaBex.forEach {
            it.resetInvitations()
            it.flushChanges()
        }
        allInvitations.forEach { it.flushChanges() }
    }

    private fun hasHomeAppliances(dataMap: Map<String, Any?>) = dataMap["homeAppliances"] != null

    private fun hasHomeApplianceId(homeApplianceInformation: Map<String, Any?>): Boolean {
        // as? CharSequence makes a non-text value count as missing, just like an empty string.
        return !(homeApplianceInformation["homeApplianceId"] as? CharSequence).isNullOrEmpty()
    }

    private fun hasRecipientId(invitation: Map<String, Any?>): Boolean {
        return !(invitation["recipientId"] as? CharSequence).isNullOrEmpty()
    }

    private fun hasTimestamp(invitation: Map<String, Any?>): Boolean {
        // Any Number passes, integer or floating.
        return invitation["timestamp"] is Number
    }

    private fun hasInvitationId(invitation: Map<String, Any?>): Boolean {
        return !(invitation["invitationId"] as? CharSequence).isNullOrEmpty()
    }
}
