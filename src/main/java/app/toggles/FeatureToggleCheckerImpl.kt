/*
 * Answers toggle queries by delegating each call to the repository unchanged. The observable comes
 * straight from the repository, so how it emits is up to the repository.
 */
package app.toggles

import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle
import com.telvivel.welvirix.app.hcfeaturetoggles.repositories.FeatureToggleRepo
import rx.Observable

class FeatureToggleCheckerImpl(private val featureToggleRepo: FeatureToggleRepo) : FeatureToggleChecker {
    override fun isEnabled(key: FeatureToggle): Boolean {
        return featureToggleRepo.isEnabled(key)
    }

    override fun observeToggle(key: FeatureToggle): Observable<Boolean> {
        return featureToggleRepo.observeEnabled(key)
    }
}
