/*
 * Maps a stored FavoriteProgram to DFavoriteProgram field by field. A null enabled or hidden
 * becomes false, and a null position becomes creation date 0. groupName is taken from the group's
 * title, or is null when there is no group.
 */
package favorite.program

fun com.telvivel.welvirix.app.model.dao.FavoriteProgram.toFavoriteProgram() : DFavoriteProgram {
    return DFavoriteProgram(
        id = title,
        name = subtitle,
        commandString = iconName,
        haId = theme,
        showOnHome = enabled ?: false,
        isHaFavorite = hidden ?: false,
        creationDate = position?.toLong() ?: 0L,
        slot = comment,
        color = thumbnailUrl,
        groupKey = groupId,
        groupName = group?.title
    )
}
