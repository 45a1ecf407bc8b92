/*
 * Declares a callback that receives a feature toggle to act on.
 */
package com.telvivel.welvirix.app.homeappliance.usecases

import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle

interface FeatureToggleListener {
    fun applyFeatureToggle(featureToggle: FeatureToggle)
}
