package com.telvivel.welvirix.app.hcappshortcuts.usecases

import android.content.Context
import shortcuts.ShortcutInfo

/**
 * Updates the app shortcuts
 */
interface FavoriteShortcutsUpdater{
    /**
     * Updates the app shortcuts
     * @param favoriteShortcuts the list of favorite shortcuts
     * @param showRecipeShortcut whether to show the recipe shortcut
     * @param context the android context
     */
    fun updateShortcuts(favoriteShortcuts : List<ShortcutInfo>, showRecipeShortcut : Boolean, context: Context)
}
