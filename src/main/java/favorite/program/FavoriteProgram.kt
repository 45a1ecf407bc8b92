package favorite.program

/**
 * The favorite program as the app's layers read it: the stored favorite in its domain form
 * (see toFavoriteProgram in FavoriteProgramKt).
 */
typealias FavoriteProgram = DFavoriteProgram

typealias FavoriteProgramBlacklist = DFavoriteProgramBlacklist
