/*
 * Answers whether the shortcut with the given id is pinned, returning the repository's isPinned
 * result unchanged.
 */
package com.telvivel.welvirix.app.hcappshortcuts.usecases

import pinnedshortcuts.PinnedShortcutsRepository

class IsShortcutPinnedUCImpl(
    /**
     * The shortcut repository
     */
    private val appShortcutsRepo: PinnedShortcutsRepository
) : IsShortcutPinnedUC {
    override fun isPinned(id: String): Boolean {
        return appShortcutsRepo.isPinned(id)
    }
}
