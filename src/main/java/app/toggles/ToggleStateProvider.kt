/*
 * A contract for getting every toggle together with its current state.
 */
package app.toggles

import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle

interface ToggleStateProvider {
    fun getToggleStates(): Map<FeatureToggle, Boolean>
}
