/*
 * Initializes the A/B testing repository only when the AB_TESTING feature toggle is on.
 */
package app.abtesting

import abtesting2.ABTestingRepository
import app.toggles.FeatureToggleChecker
import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle

class FeatureToggleInitializer(
    private val isFeatureToggleEnabledUC: FeatureToggleChecker,
    private val repository: ABTestingRepository,
) : AbTestingRepository {
    override fun initialize() {
        // When the toggle is off, initialize returns without calling the repository's initialize.
        if (isFeatureToggleEnabledUC.isEnabled(FeatureToggle.AB_TESTING)) {
            repository.initialize()
        }
    }
}
