/*
 * Prepares the repository at startup: chooses which toggle list the system uses, optionally clears
 * stored values, then registers the list and initializes the repository. Production builds get the
 * base list and other builds the extended one.
 */
package app.toggles

import com.telvivel.welvirix.app.hcfeaturetoggles.data.BaseFeatureToggles
import com.telvivel.welvirix.app.hcfeaturetoggles.data.ExtendedFeatureToggles
import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle
import com.telvivel.welvirix.app.hcfeaturetoggles.repositories.FeatureToggleRepo

class ToggleConfiguratorImpl(private val featureToggleRepo: FeatureToggleRepo,
                             private val resetFeatureTogglesUC: ToggleResetter
) : ToggleConfigurator {
    override fun configure(isProductionVersion: Boolean, resetUserSettings: Boolean) {
        val systemToggles: List<FeatureToggle> = if (isProductionVersion) {
            BaseFeatureToggles.toggles
        } else {
            ExtendedFeatureToggles.toggles
        }

        // Clearing happens before the new system toggles are set, so the set and initialize steps
        // that follow run on a repository with no stored per-toggle values.
        if (resetUserSettings) {
            resetFeatureTogglesUC.resetAllToggles()
        }

        featureToggleRepo.setSystemToggles(systemToggles)
        // Runs last, after the system toggle list is in place.
        featureToggleRepo.initialize()
    }
}
