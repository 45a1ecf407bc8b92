/*
 * Builds or updates the account's favorite-program blacklist record from a response map and stores
 * it. map calls buildBlacklist, which reuses the stored record for the account's key or creates
 * one, then copies "programRegex" into its title through trackChange. saveBlacklist then links the
 * record to the account, writes it with insertOrReplace and updates both. map always returns null,
 * so callers get only these side effects.
 */
package com.telvivel.welvirix.app.services.rest.mapping

import app.logging2.loggerOf
import com.telvivel.welvirix.app.DaoManager
import com.telvivel.welvirix.app.model.dao.Account
import com.telvivel.welvirix.app.model.dao.FavoriteProgramBlacklist
import com.telvivel.welvirix.app.model.dao.FavoriteProgramBlacklistDao
import com.telvivel.welvirix.app.utils.RequireUtils

class FavoriteProgramBlacklistMapping(
    daoManager: DaoManager?,
) : BaseMapping<Any, Account>(daoManager) {

    override fun map(input: Any?, account: Account): Any? {
        val favoriteProgramBlackList = buildBlacklist(input as Map<String, Any>, account)
        saveBlacklist(account, favoriteProgramBlackList)
        return null
    }

    /**
     * The key comes from FavoriteProgramBlacklist.buildKey, so each account maps to one record; a
     * null result makes buildBlacklist create a fresh record for that key.
     */
    private fun findBlacklist(
        key: String,
    ): FavoriteProgramBlacklist? = appContext.daoSession
        .favoriteProgramBlacklistDao
        .queryBuilder()
        .where(FavoriteProgramBlacklistDao.Properties.Id.eq(key))
        .unique()

    private fun buildBlacklist(data: Map<String, Any?>, account: Account): FavoriteProgramBlacklist {
        RequireUtils.checkCondition(loggerOf(this), { data.containsKey("programRegex") }, false,
            "The data supplied to the mapping does not contain \"programRegex\". Data: {}", data)

        val key = FavoriteProgramBlacklist.buildKey(account)

        val blacklist = findBlacklist(key) ?: FavoriteProgramBlacklist().apply {
            programKey = key
            this.account = account
        }

        (data["programRegex"] as? String)?.let {
            // This runs only when "programRegex" is a String; if it is missing or not a String,
            // the title stays unchanged rather than being cleared.
            blacklist.title = blacklist.trackChange(blacklist.title, it)
        }

        return blacklist
    }

    private fun saveBlacklist(account: Account, newFavoriteProgramBlackList: FavoriteProgramBlacklist) {
        // The account's link goes through trackChange in the same way as the title does. The
        // record is inserted before the account's updateInDao call.
        account.setProgramBlacklist(
            account.trackChange(account.favoriteProgramsBlacklist(), newFavoriteProgramBlackList))
        daoSession.favoriteProgramBlacklistDao.insertOrReplace(newFavoriteProgramBlackList)
        newFavoriteProgramBlackList.update()
        account.updateInDao()
    }
}
