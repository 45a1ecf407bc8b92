/*
 * Keeps a persisted set of appliance identifiers, stored in developer settings, that marks which
 * appliances may restart onboarding, and gates it behind the RESTART_APPLIANCE_ONBOARDING feature
 * toggle. Adding and removing both go through updateIdentifierSet. The queries join set membership
 * with the toggle, either as a one-off check or as a stream.
 */
package com.telvivel.welvirix.app.ui2019.pairing.onboarding.restart

import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle
import com.telvivel.welvirix.app.utils.Injectable
import com.telvivel.welvirix.app.utils.ObservableUtils
import app.devsettings.DeveloperSettings
import rx.Observable
import app.toggles.FeatureToggleChecker

@Injectable
class HAOnboardingHelper(
    private val isFeatureToggleEnabledUC: FeatureToggleChecker,
    private val userSettings: DeveloperSettings
) {

    /**
     * Returns true for every non-null identifier, even when the add or remove leaves the set
     * unchanged. Adding an id that is already present still writes the set and still returns true.
     * A null identifier reads and writes nothing and returns false.
     */
    private fun updateIdentifierSet(addType: Boolean, identifier: String?): Boolean {
        var updated = false
        if (identifier != null) {
            userSettings.restartApplianceOnboardingProperty.get().apply {
                if (addType) add(identifier) else remove(identifier)
                // Writes back the same set instance that get() returned, after changing it in
                // place.
                userSettings.restartApplianceOnboardingProperty.set(this)
                updated = true
            }
        }
        return updated
    }

    private fun isFeatureEnabled() = isFeatureToggleEnabledUC.isEnabled(FeatureToggle.RESTART_APPLIANCE_ONBOARDING)

    private fun featureEnabledObservable() =
        isFeatureToggleEnabledUC.observeToggle(FeatureToggle.RESTART_APPLIANCE_ONBOARDING)

    fun canRestartOnboarding(identifier: String): Boolean {
        // Both conditions must hold: the identifier must be in the stored set and the toggle must
        // be on at the moment of the call.
        return userSettings.restartApplianceOnboardingProperty.get().contains(identifier) && isFeatureEnabled()
    }

    fun canRestartOnboardingObservable(identifier: String): Observable<Boolean> {
        // Joins the live membership stream with the toggle stream, so the result follows later
        // changes to either one.
        return ObservableUtils.allTrue(
            userSettings.restartApplianceOnboardingProperty.observe().map { it.contains(identifier) },
            featureEnabledObservable()
        )
    }

    fun removeRestartOnboardingIdentifier(identifier: String?): Boolean {
        return updateIdentifierSet(false, identifier)
    }

    fun addRestartOnboardingIdentifier(identifier: String?): Boolean {
        return updateIdentifierSet(true, identifier)
    }
}
