package app.shortcuts

import shortcuts.ShortcutInfo

/**
 * Source for available app and recipe shortcuts.
 */
interface AppShortcutSource {
    /**
     * List of app shortcuts available in this menu configuration.
     */
    val shortcuts: List<ShortcutInfo>

    /**
     * Recipe shortcut available in this menu configuration.
     */
    val recipeShortcut: ShortcutInfo
}
