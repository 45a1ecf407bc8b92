/*
 * Gates the personalization profile stream behind a feature toggle. The toggle is checked once,
 * when observeProfile is called, and is not observed afterwards. A later toggle change therefore
 * only takes effect when observeProfile is called again.
 */
package personalization

import app.personalization.PersonalizationProfile
import app.repository.Repository
import app.toggles.FeatureToggleChecker
import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle
import rx.Observable

class FeatureGatedPersonalizationProfileProvider(
    private val personalizationProfileRepository: Repository,
    private val isFeatureToggleEnabledUC: FeatureToggleChecker,
) : PersonalizationProfileProvider {
    // Emits null while the personalization profile feature toggle is off.
    override fun observeProfile(): Observable<PersonalizationProfile?> =
        if (isFeatureToggleEnabledUC.isEnabled(FeatureToggle.PERSONALIZATION_PROFILE)) {
            // The identity map only widens the element type to nullable, so both branches share
            // one return type.
            personalizationProfileRepository.get().map<PersonalizationProfile?> { it }
        } else {
            Observable.just<PersonalizationProfile?>(null)
        }
}
