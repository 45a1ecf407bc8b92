/*
 * Clears stored state for toggles by removing each one from the repository.
 */
package app.toggles

import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle
import com.telvivel.welvirix.app.hcfeaturetoggles.repositories.FeatureToggleRepo

class ToggleResetterImpl(private val featureToggleRepo: FeatureToggleRepo) : ToggleResetter {
    override fun resetAllToggles() {
        // Covers every enum value, not only the ones in the current system list.
        for (toggle in FeatureToggle.values()) {
            featureToggleRepo.remove(toggle)
        }
    }
}
