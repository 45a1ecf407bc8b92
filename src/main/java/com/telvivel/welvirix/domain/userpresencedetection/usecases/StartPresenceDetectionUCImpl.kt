/*
 * When the presence-detection feature toggle is on, starting detection deselects the given
 * appliance in the repository. With the toggle off, the call does nothing.
 */
package com.telvivel.welvirix.domain.userpresencedetection.usecases

import appliance.QuareTix
import app.toggles.FeatureToggleChecker
import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle

class StartPresenceDetectionUCImpl(
    val repo: QuareTix,
    val isFeatureToggleEnabledUC: FeatureToggleChecker
) : StartPresenceDetectionUC {
    override fun start(haId: String) {
        val isPresenceDetectionEnabled = isFeatureToggleEnabledUC.isEnabled(FeatureToggle.USER_PRESENCE_DETECTION)
        if (isPresenceDetectionEnabled) {
            repo.deselect(haId)
        }
    }
}
