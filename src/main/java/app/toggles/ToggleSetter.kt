/*
 * A contract for switching one feature toggle on or off.
 */
package app.toggles

import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle

interface ToggleSetter {
    fun setEnabled(key: FeatureToggle, isEnabled: Boolean)
}
