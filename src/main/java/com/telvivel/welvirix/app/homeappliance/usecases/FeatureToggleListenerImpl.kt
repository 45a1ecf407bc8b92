/*
 * Forwards feature toggles to a FeatureToggleWriter, writing the enabled state that
 * FeatureToggleChecker reports for each toggle.
 */
package com.telvivel.welvirix.app.homeappliance.usecases

import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle
import featuretoggle.FeatureToggleWriter
import app.toggles.FeatureToggleChecker

class FeatureToggleListenerImpl(private val communicationProxyRepo: FeatureToggleWriter,
                                private val isFeatureToggleEnabledUC: FeatureToggleChecker) : FeatureToggleListener {
    override fun applyFeatureToggle(featureToggle: FeatureToggle) {
        // Only keys that contain HCPService anywhere, matched case-sensitively, are written, and
        // all other toggles are ignored.
        if (featureToggle.key.contains("HCPService")) {
            communicationProxyRepo.setFeatureToggleState(featureToggle.key,
                    isFeatureToggleEnabledUC.isEnabled(featureToggle))
        }
    }
}
