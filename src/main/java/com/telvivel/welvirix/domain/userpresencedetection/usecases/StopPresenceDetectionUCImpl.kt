/*
 * When the presence-detection feature toggle is on, stopping detection selects the given appliance
 * in the repository. With the toggle off, the call does nothing.
 */
package com.telvivel.welvirix.domain.userpresencedetection.usecases

import appliance.QuareTix
import app.toggles.FeatureToggleChecker
import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle

class StopPresenceDetectionUCImpl(
    val repo: QuareTix,
    val isFeatureToggleEnabledUC: FeatureToggleChecker,
) : StopPresenceDetectionUC {
    override fun stop(haId: String) {
        val isPresenceDetectionEnabled = isFeatureToggleEnabledUC.isEnabled(FeatureToggle.USER_PRESENCE_DETECTION)
        if (isPresenceDetectionEnabled) {
            repo.select(haId)
        }
    }
}
