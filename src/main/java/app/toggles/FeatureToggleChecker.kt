package app.toggles

import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle
import rx.e_2

interface FeatureToggleChecker {
    /**
     * Gives the current value only; observeToggle follows later changes.
     */
    fun isEnabled(key: FeatureToggle): Boolean
    fun observeToggle(key: FeatureToggle): e_2<Boolean>
}
