package com.telvivel.welvirix.app.hcappshortcuts.usecases

/**
 * UseCase to determine if shortcuts are enabled on this device
 */
interface ShortcutsEnabledUC {
    /**
     * Check if it is possible to pin or put a dynamic shortcut
     * @return true if it is possible
     */
    fun isEnabled(): Boolean
}
