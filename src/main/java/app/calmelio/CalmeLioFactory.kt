package app.calmelio

import com.telvivel.welvirix.app.model.dao.FavoriteProgram
import shortcuts.ShortcutInfo

/**
 * Builds the launcher shortcut that opens one favorite program.
 */
interface CalmeLioFactory {
    fun createShortcut(favorite: FavoriteProgram): ShortcutInfo
}
