/*
 * Maps one favorite program answer onto a stored FavoriteProgram of the given account and its
 * group, then writes both through the greenDAO session. The four required keys are checked first;
 * the program is found by a key built from favoriteId and account, or created with its title set
 * to favoriteId. Each optional field goes through trackChange only when its value has the expected
 * type, except favoriteSlot. The group is mapped from the "group" entry and saved inside
 * mapFavoriteProgram, before map inserts or replaces the program and flushes the account's
 * favorites.
 */
package com.telvivel.welvirix.app.services.rest.mapping

import com.telvivel.welvirix.app.DaoManager
import com.telvivel.welvirix.app.model.dao.Account
import com.telvivel.welvirix.app.model.dao.FavoriteProgram
import com.telvivel.welvirix.app.model.dao.FavoriteProgramDao
import com.telvivel.welvirix.app.model.dao.FavoriteProgramGroup
import com.telvivel.welvirix.app.utils.RequireUtils.checkCondition
import com.telvivel.welvirix.app.utils.RequireUtils.checkConditionWithArgs
import app.logging2.loggerOf

/**
 * A mapper for [FavoriteProgram] objects.
 * This [Mapper] will also map the associated [FavoriteProgramGroup] within the
 * input [Map<String, Any?>].
 */
class FavoriteProgramMapping(dao: DaoManager) : BaseMapping<FavoriteProgram, Account>(dao) {

    override fun map(input: Any?, account: Account): FavoriteProgram {
        // Only null is rejected here; a non-map input fails at the cast below.
        checkCondition(loggerOf(this), { isNotNull(input) }, true, "The data supplied to the mapping is null.")

        val repo = mapFavoriteProgram(input as Map<String, Any>, account)
        saveFavoriteProgram(account, repo)

        return repo
    }

    private fun mapFavoriteProgram(favoritePrograms: Map<String, Any>, account: Account): FavoriteProgram {
        // The checks use containsKey, so a key present with a null or wrong-typed value passes;
        // for favoriteId the later as String cast then fails.
        checkConditionWithArgs(
            loggerOf(this),
            { hasFavoriteId(favoritePrograms) },
            true,
            "The data supplied to the mapping does not contain \"favoriteId\". Data: {}",
            favoritePrograms
        )
        checkConditionWithArgs(
            loggerOf(this),
            { hasName(favoritePrograms) },
            true,
            "The data supplied to the mapping does not contain \"name\". Data: {}",
            favoritePrograms
        )
        checkConditionWithArgs(
            loggerOf(this),
            { hasCommandString(favoritePrograms) },
            true,
            "The data supplied to the mapping does not contain \"commandString\". Data: {}",
            favoritePrograms
        )
        checkConditionWithArgs(
            loggerOf(this),
            { hasHaId(favoritePrograms) },
            true,
            "The data supplied to the mapping does not contain \"haId\". Data: {}",
            favoritePrograms
        )

        val favoriteId = favoritePrograms[FAVORITE_ID_KEY] as String
        val primaryKey = FavoriteProgram.buildKey(favoriteId, account)
        var favoriteProgram = findFavoriteProgram(primaryKey)

        // Only a new program gets its title from favoriteId; an existing one keeps its stored
        // title.
        if (favoriteProgram == null) {
            favoriteProgram = FavoriteProgram().apply {
                programKey = primaryKey
                this.account = account
                title = favoriteId
            }
        }

        (favoritePrograms[NAME_KEY] as? String)?.let {
            // Answer keys land in differently named fields: name goes to subtitle, commandString
            // to iconName, haId to theme, showOnHome to enabled, creationDate to position,
            // haFavorite to hidden, favoriteSlot to comment and color to thumbnailUrl. A value of
            // the wrong type leaves the field as it was.
            favoriteProgram.subtitle = favoriteProgram.trackChange(
                favoriteProgram.subtitle,
                it
            )
        }
        (favoritePrograms[COMMAND_STRING_KEY] as? String)?.let {
            favoriteProgram.iconName = favoriteProgram.trackChange(
                favoriteProgram.iconName,
                it
            )
        }
        (favoritePrograms[HA_ID_KEY] as? String)?.let {
            favoriteProgram.theme = favoriteProgram.trackChange(
                favoriteProgram.theme,
                it
            )
        }
        (favoritePrograms[SHOW_ON_HOME_KEY] as? Boolean)?.let {
            favoriteProgram.enabled = favoriteProgram.trackChange(
                favoriteProgram.enabled,
                it
            )
        }
        (favoritePrograms[CREATION_DATE_KEY] as? Number)?.let {
            // creationDate is read as any Number and truncated by toLong.
            favoriteProgram.position = favoriteProgram.trackChange(
                favoriteProgram.position,
                it.toLong()
            )
        }
        (favoritePrograms[HA_FAVORITE_KEY] as? Boolean)?.let {
            favoriteProgram.hidden = favoriteProgram.trackChange(
                favoriteProgram.hidden,
                it
            )
        }
        // A missing slot is applied as well and clears the stored one
        favoritePrograms[FAVORITE_SLOT_KEY].let {
            // A value that is neither String nor null, such as a number, leaves comment unchanged.
            if (it is String?) {
                favoriteProgram.comment = favoriteProgram.trackChange(
                    favoriteProgram.comment,
                    it
                )
            }
        }
        (favoritePrograms[COLOR_KEY] as? String)?.let {
            favoriteProgram.thumbnailUrl = favoriteProgram.trackChange(
                favoriteProgram.thumbnailUrl,
                it
            )
        }

        val mappedGroup = mapFavoriteProgramGroup(favoritePrograms, favoriteProgram)
        // The stored group's key is compared with the mapped one's (a new program has no session to
        // load its group through), and group is then reassigned to the mapped result.
        favoriteProgram.trackChange(favoriteProgram.groupId, mappedGroup?.groupKey)
        favoriteProgram.group = mappedGroup
        // A null group is not written, while the program's group has already been set to null.
        saveFavoriteProgramGroup(mappedGroup)

        return favoriteProgram
    }

    /**
     * A new FavoriteProgramGroupMapper is built on each call and receives the raw "group" entry,
     * which may be null.
     */
    private fun mapFavoriteProgramGroup(favoritePrograms: Map<String, Any>, favoriteProgram: FavoriteProgram) =
        FavoriteProgramGroupMapper(appContext)
            .map(favoritePrograms[GROUP_KEY], favoriteProgram)

    /**
     * The program is inserted or replaced first, then each cached favorite of the account is
     * flushed. The cached list is then cleared and the account row is updated.
     */
    private fun saveFavoriteProgram(account: Account, newFavoriteProgram: FavoriteProgram) {
        daoSession.favoriteProgramDao.insertOrReplace(newFavoriteProgram)
        account.favoritePrograms().forEach { it.flushChanges() }
        account.clearFavoritePrograms()
        account.updateInDao()
        // The account's favorites changed: its observers are told once the answer is mapped.
        account.setChanged(true)
    }

    private fun saveFavoriteProgramGroup(favoriteProgramGroup: FavoriteProgramGroup?) {
        // Only a mapped group is inserted or replaced and then flushed.
        if (favoriteProgramGroup != null) {
            daoSession.favoriteProgramGroupDao.insertOrReplace(favoriteProgramGroup)
            favoriteProgramGroup.flushChanges()
        }
    }

    private fun findFavoriteProgram(primaryKey: String): FavoriteProgram? {
        // greenDAO's unique() returns null when no row matches and throws when more than one does.
        return appContext.daoSession.favoriteProgramDao.queryBuilder()
            .where(FavoriteProgramDao.Properties.ProgramKey.eq(primaryKey))
            .unique() as FavoriteProgram?
    }

    private fun hasFavoriteId(favoritePrograms: Map<String, Any>) =
        favoritePrograms.containsKey(FAVORITE_ID_KEY)

    private fun hasHaId(favoritePrograms: Map<String, Any>) =
        favoritePrograms.containsKey(HA_ID_KEY)

    private fun hasCommandString(favoritePrograms: Map<String, Any>) =
        favoritePrograms.containsKey(COMMAND_STRING_KEY)

    private fun hasName(favoritePrograms: Map<String, Any>) =
        favoritePrograms.containsKey(NAME_KEY)

    private fun isNotNull(value: Any?) = value != null
}

/**
 * Answer keys shared by the mapping and its presence checks.
 */
private const val FAVORITE_ID_KEY = "favoriteId"
private const val NAME_KEY = "name"
private const val COMMAND_STRING_KEY = "commandString"
private const val HA_ID_KEY = "haId"
private const val SHOW_ON_HOME_KEY = "showOnHome"
private const val CREATION_DATE_KEY = "creationDate"
private const val HA_FAVORITE_KEY = "haFavorite"
private const val FAVORITE_SLOT_KEY = "favoriteSlot"
private const val COLOR_KEY = "color"
private const val GROUP_KEY = "group"
