package com.telvivel.welvirix.app.hcappshortcuts.usecases

import com.telvivel.welvirix.app.hcappshortcuts.data.ShortcutResult
import pinnedshortcuts.PinnedShortcutsRepository
import shortcuts.ShortcutInfo

/**
 * Implementation of the use case to parse a pinned shortcut as a shortcut result
 * @param appShortcutsRepo The shortcut repository
 */
class PinnedShortcutResultUCImpl(private val appShortcutsRepo: PinnedShortcutsRepository) : PinnedShortcutResultUC {
    /**
     * Building the result calls pinShortcut, so every call here issues a new pin through the
     * repository. The result returned is whatever pinShortcut returns.
     */
    override fun createResult(dPinnedShortcut: ShortcutInfo): ShortcutResult {
        return appShortcutsRepo.pinShortcut(dPinnedShortcut)
    }
}
