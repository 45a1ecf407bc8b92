/*
 * Maps a stored blacklist row: title to programRegex and accountId to accountPk.
 */
package favorite.program

fun com.telvivel.welvirix.app.model.dao.FavoriteProgramBlacklist.toFavoriteProgramBlacklist(): DFavoriteProgramBlacklist =
    DFavoriteProgramBlacklist(
        programRegex = title,
        accountPk = accountId
    )
