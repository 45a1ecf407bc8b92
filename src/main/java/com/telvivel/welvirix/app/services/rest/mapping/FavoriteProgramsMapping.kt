package com.telvivel.welvirix.app.services.rest.mapping

import com.telvivel.welvirix.app.DaoManager
import com.telvivel.welvirix.app.model.dao.Account
import com.telvivel.welvirix.app.model.dao.FavoriteProgram
import com.telvivel.welvirix.app.model.dao.FavoriteProgramDao
import com.telvivel.welvirix.app.utils.RequireUtils
import app.logging2.loggerOf

/**
 * Mapping for favorite programs.
 */
class FavoriteProgramsMapping(dao: DaoManager?) : BaseMapping<Account, Account>(dao) {
    /**
     * Maps the given data to the account.
     *
     * @param input   The data instance to be mapped, must not be null.
     * @param account The account instance.
     * @return The mapped account instance.
     */
    override fun map(input: Any?, account: Account): Account {
        RequireUtils.checkCondition(loggerOf(this), { isInputPresent(input) }, true, "The data supplied to the mapping is null.")
        // The cast is unchecked. A non-list input throws here, and each element is used as a map.
        val favoriteProgramsList: List<Map<String, Any>> = input as List<Map<String, Any>>
        val newFavoriteProgramList = ArrayList<FavoriteProgram>()
        for (favoriteProgram in favoriteProgramsList) {
            // A new FavoriteProgramMapping is built for each element. Each call yields one
            // program, so the list keeps the input order and size.
            val favoriteProgramMapping = FavoriteProgramMapping(appContext)
            val program: FavoriteProgram = favoriteProgramMapping.map(favoriteProgram, account)
            newFavoriteProgramList.add(program)
        }
        updateFavoritePrograms(account, newFavoriteProgramList)
        return account
    }

    /**
     * Updates the favorite program list in the database.
     *
     * @param account               The parent account.
     * @param newFavoriteProgramList The updated list of favorite programs.
     */
    private fun updateFavoritePrograms(account: Account, newFavoriteProgramList: List<FavoriteProgram>) {
        // The sync result is taken before the insert, and it alone decides the account's changed
        // mark.
        val isChanged = syncRelations(account.favoritePrograms(), newFavoriteProgramList)

        daoSession.favoriteProgramDao.insertOrReplaceInTx(newFavoriteProgramList)

        // Refreshed only after the programs are stored.
        account.clearFavoritePrograms()

        // mark the account as changed if required
        if (isChanged) {
            account.setChanged(true)
        } else {
            account.setChanged(false)
        }

        // All mapped programs are marked unchanged once stored, even when the account changed.
        for (favoriteProgram in newFavoriteProgramList) {
            favoriteProgram.setChanged(false)
        }
    }

    /**
     * Loads a favorite program by its primary key.
     *
     * @param primaryKey The primary key of the favorite program.
     * @return The loaded favorite program or null if not found.
     */
    private fun loadFavoriteProgram(primaryKey: String): FavoriteProgram? {
        return appContext.daoSession.favoriteProgramDao.queryBuilder()
            .where(FavoriteProgramDao.Properties.ProgramKey.eq(primaryKey)).unique()
    }

    /**
     * Checks if the given input is not null.
     */
    private fun isInputPresent(input: Any?): Boolean {
        return input != null
    }
}
