/*
 * Produces a message string whose content depends on the presence-detection feature toggle.
 */
package com.telvivel.welvirix.domain.userpresencedetection.usecases

import appliance.QuareTix
import app.toggles.FeatureToggleChecker
import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle

class PresenceDetectionMessageProviderImpl(
    val repo: QuareTix,
    val isFeatureToggleEnabledUC: FeatureToggleChecker,
) : PresenceDetectionMessageProvider {

    override fun getMessage(): String {
        val isPresenceDetectionEnabled = isFeatureToggleEnabledUC.isEnabled(FeatureToggle.USER_PRESENCE_DETECTION)

        // With the toggle on, the result is the repository's selected haId; with it off, a fixed
        // notice string is returned instead.
        return if (isPresenceDetectionEnabled) repo.getSelectedHaId() else
            "Feature Toggle for User Presence Detection is turned off."
    }
}
