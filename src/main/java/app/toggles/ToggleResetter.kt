package app.toggles

/**
 * Removes every stored feature toggle value, so each toggle falls back to its default.
 */
interface ToggleResetter {
    fun resetAllToggles()
}
