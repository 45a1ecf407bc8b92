/*
 * Declares one contract for pinning, unpinning and querying launcher shortcuts and for reading app
 * context shortcuts.
 */
package pinnedshortcuts

import com.telvivel.welvirix.app.hcappshortcuts.data.ShortcutResult
import shortcuts.ShortcutInfo

interface PinnedShortcutsRepository {
    fun pinShortcut(dPinnedShortcut: ShortcutInfo): ShortcutResult
    fun unpinShortcut(id: String)
    fun getPinnedIds(): List<String>
    fun canPin(): Boolean
    fun isPinned(id: String): Boolean
    fun getAppContextShortcut(): ShortcutInfo
    fun getAppContextShortcuts(): List<ShortcutInfo>
}
