/*
 * Contract for turning a favorite program into a shortcut description.
 */
package app.calmelio

import favorite.program.DFavoriteProgram
import shortcuts.ShortcutInfo

interface CalmeLioFactory {
    fun createShortcut(favorite: DFavoriteProgram): ShortcutInfo
}
