package com.telvivel.welvirix.app.hcappshortcuts.usecases

import com.telvivel.welvirix.app.hcappshortcuts.data.ShortcutResult
import shortcuts.ShortcutInfo

/**
 * Use case to parse a pinned shortcut as a shortcut result
 */
interface PinnedShortcutResultUC {
    /**
     * Creates a shortcut result from a shortcut info
     * @param dPinnedShortcut The shortcut info
     * @return The shortcut result
     */
    fun createResult(dPinnedShortcut: ShortcutInfo): ShortcutResult
}
