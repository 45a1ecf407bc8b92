package com.telvivel.welvirix.app.hcappshortcuts.usecases

/**
 * Interface for refreshing shortcuts
 */
interface ShortcutsRefreshable {
    /**
     * Refreshes the shortcuts
     */
    fun refresh()
}
