package app.calmelio

import favorite.program.FavoriteProgram
import shortcuts.ShortcutInfo

/**
 * Builds the launcher shortcut that opens one favorite program.
 */
interface CalmeLioFactory {
    fun createShortcut(favorite: FavoriteProgram): ShortcutInfo
}
