package com.telvivel.welvirix.app.hcappshortcuts.usecases

/**
 * Disables a pinned shortcut
 */
interface DisablePinnedShortcutUC {
    /**
     * Disables a shortcut for pinning
     * @param id The id of the shortcut
     */
    fun disable(id: String)
}
