/*
 * Reports whether shortcuts can be pinned on this device, returning the repository's canPin answer
 * unchanged.
 */
package com.telvivel.welvirix.app.hcappshortcuts.usecases

import pinnedshortcuts.PinnedShortcutsRepository

class ShortcutsEnabledUCImpl(
    /**
     * The shortcut repository
     */
    private val appShortcutsRepo: PinnedShortcutsRepository
) : ShortcutsEnabledUC {
    override fun isEnabled(): Boolean {
        return appShortcutsRepo.canPin()
    }
}
