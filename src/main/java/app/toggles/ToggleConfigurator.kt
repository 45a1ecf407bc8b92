/*
 * A contract for preparing the toggle set at startup.
 */
package app.toggles

interface ToggleConfigurator {
    fun configure(isProductionVersion: Boolean, resetUserSettings: Boolean)
}
