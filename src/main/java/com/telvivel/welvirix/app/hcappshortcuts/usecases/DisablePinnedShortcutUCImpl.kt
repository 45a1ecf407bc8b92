/*
 * Turns off a pinned shortcut by its id by passing the id straight to the repository's
 * unpinShortcut, with no checks of its own.
 */
package com.telvivel.welvirix.app.hcappshortcuts.usecases

import pinnedshortcuts.PinnedShortcutsRepository

class DisablePinnedShortcutUCImpl(
    /**
     * The shortcut repository
     */
    private val appShortcutsRepo: PinnedShortcutsRepository
) : DisablePinnedShortcutUC {
    override fun disable(id: String) {
        appShortcutsRepo.unpinShortcut(id)
    }
}
