/*
 * Contract for pushing the currently enabled feature toggles outward.
 */
package com.telvivel.welvirix.app.homeappliance.usecases

interface FeatureToggleSyncUC {
    fun pushEnabledFeatureToggles()
}
