package app.shortcuts

import com.telvivel.welvirix.app.hcappshortcuts.data.ShortcutResult
import shortcuts.ShortcutInfo

/**
 * Bridge between the app_shortcuts module and the external platform.
 */
interface ShortcutLauncher {

    /**
     * Is the shortcut available to this platform.
     */
    val isSupported: Boolean

    /**
     * List of published shortcut ids.
     */
    val shortcutIds: List<String>

    /**
     * Checks if shortcut [id] is published in the current context.
     */
    fun isShortcutPinned(id: String): Boolean

    /**
     * Creates or updates a shortcut in the current context.
     */
    fun publishShortcut(dShortcut: ShortcutInfo): ShortcutResult

    /**
     * Disables a shortcut.
     */
    fun disableShortcut(id: String): ShortcutResult
}
