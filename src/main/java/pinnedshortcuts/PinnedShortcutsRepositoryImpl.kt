/*
 * Implements the shortcut repository with no state or logic of its own: pin-related calls go
 * straight to a ShortcutLauncher and app context calls to an AppShortcutSource.
 */
package pinnedshortcuts

import app.shortcuts.AppShortcutSource
import app.shortcuts.ShortcutLauncher
import com.telvivel.welvirix.app.hcappshortcuts.data.ShortcutResult
import shortcuts.ShortcutInfo

internal class PinnedShortcutsRepositoryImpl(
    private val pinnedAppShortcutsSource: ShortcutLauncher,
    private val appContextShortcutsSource: AppShortcutSource
) : PinnedShortcutsRepository {

    /**
     * Returns the launcher's publish result unchanged.
     */
    override fun pinShortcut(dPinnedShortcut: ShortcutInfo): ShortcutResult {
        return pinnedAppShortcutsSource.publishShortcut(dPinnedShortcut)
    }

    /**
     * Unpinning is done by disabling the shortcut with this id.
     */
    override fun unpinShortcut(id: String) {
        pinnedAppShortcutsSource.disableShortcut(id)
    }

    override fun getPinnedIds(): List<String> {
        return pinnedAppShortcutsSource.shortcutIds
    }

    /**
     * Reports whether the launcher supports pinning at all.
     */
    override fun canPin(): Boolean {
        return pinnedAppShortcutsSource.isSupported
    }

    override fun isPinned(id: String): Boolean {
        return pinnedAppShortcutsSource.isShortcutPinned(id)
    }

    /**
     * The single app context shortcut is the source's recipe shortcut.
     */
    override fun getAppContextShortcut(): ShortcutInfo {
        return appContextShortcutsSource.recipeShortcut
    }

    override fun getAppContextShortcuts(): List<ShortcutInfo> {
        return appContextShortcutsSource.shortcuts
    }
}
