/*
 * Writes a toggle's state by passing it to the repository as given.
 */
package app.toggles

import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle
import com.telvivel.welvirix.app.hcfeaturetoggles.repositories.FeatureToggleRepo

class ToggleSetterImpl(private val featureToggleRepo: FeatureToggleRepo) : ToggleSetter {
    override fun setEnabled(key: FeatureToggle, isEnabled: Boolean) {
        featureToggleRepo.setEnabled(key, isEnabled)
    }
}
