package personalization

import app.personalization.PersonalizationProfile
import app.repository.PersonalizationProfileRepository
import app.toggles.FeatureToggleChecker
import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle
import rx.Observable

class FeatureGatedPersonalizationProfileProvider(
    private val personalizationProfileRepository: PersonalizationProfileRepository,
    private val isFeatureToggleEnabledUC: FeatureToggleChecker,
) : PersonalizationProfileProvider {
    // Emits null while the personalization profile feature toggle is off.
    override fun observeProfile(): Observable<PersonalizationProfile?> =
        if (isFeatureToggleEnabledUC.isEnabled(FeatureToggle.PERSONALIZATION_PROFILE)) {
            personalizationProfileRepository.get()
        } else {
            Observable.just(null)
        }
}
