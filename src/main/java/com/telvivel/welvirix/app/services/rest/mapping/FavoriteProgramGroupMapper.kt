/*
 * Maps a map of group fields onto the FavoriteProgramGroup of a FavoriteProgram and stores it. The
 * group is looked up by a key built from the program, or created if absent, and then updated from
 * the map. It is then linked to the program, written with insertOrReplace, and flushed together
 * with the program.
 */
package com.telvivel.welvirix.app.services.rest.mapping

import com.telvivel.welvirix.app.DaoManager
import com.telvivel.welvirix.app.model.dao.FavoriteProgram
import com.telvivel.welvirix.app.model.dao.FavoriteProgramGroup
import com.telvivel.welvirix.app.model.dao.FavoriteProgramGroupDao

/**
 * The value under KEY becomes the group's description and the value under NAME becomes its title.
 */
private const val KEY = "key"
private const val NAME = "name"

class FavoriteProgramGroupMapper(dao: DaoManager?) : BaseMapping<FavoriteProgramGroup, FavoriteProgram>(dao) {
    private fun findFavoriteProgramGroupByKey(primaryKey: String): FavoriteProgramGroup? {
        // unique() expects at most one group per key and yields null when none is found.
        return appContext.daoSession.favoriteProgramGroupDao.queryBuilder()
                .where(FavoriteProgramGroupDao.Properties.GroupKey.eq(primaryKey))
                .unique()
    }

    private fun mapToFavoriteProgramGroup(data: Map<String, Any?>, favoriteProgram: FavoriteProgram): FavoriteProgramGroup {
        val primaryKey = FavoriteProgramGroup.buildKey(favoriteProgram)
        return (findFavoriteProgramGroupByKey(primaryKey)
                ?: FavoriteProgramGroup().apply {
                    groupKey = primaryKey
                })
       .also { group ->
            (data[KEY] as? String)?.let { group.description = group.trackChange(group.description, it) }
            (data[NAME] as? String)?.let { group.title = group.trackChange(group.title, it) }
        }
    }

    private fun saveFavoriteProgramGroup(favoriteProgram: FavoriteProgram, newFavoriteProgramGroup: FavoriteProgramGroup) {
        newFavoriteProgramGroup.apply {
            this.favoriteProgram = favoriteProgram
            daoSession.favoriteProgramGroupDao.insertOrReplace(this)
            flushChanges()
            favoriteProgram.flushChanges()
        }
    }

    override fun map(input: Any?, favoriteProgram: FavoriteProgram): FavoriteProgramGroup? {
        // A null input maps to null and nothing is saved. Any non-null input must be a Map, or the
        // cast below throws.
        val favoriteProgramGroup: FavoriteProgramGroup? = if (input == null) {
            null
        } else {
            mapToFavoriteProgramGroup(input as Map<String, Any?>, favoriteProgram)
        }

        favoriteProgramGroup?.let {
            saveFavoriteProgramGroup(favoriteProgram, it)
        }
        return favoriteProgramGroup
    }
}
