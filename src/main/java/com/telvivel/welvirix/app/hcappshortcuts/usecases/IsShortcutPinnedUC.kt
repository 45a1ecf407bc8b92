package com.telvivel.welvirix.app.hcappshortcuts.usecases

/**
 * UseCase for checking if a shortcut is pinned
 */
interface IsShortcutPinnedUC {
    /**
     * Check if a shortcut is pinned
     * @param id the id of the shortcut to check
     * @return true if the shortcut is pinned
     */
    fun isPinned(id: String): Boolean
}
