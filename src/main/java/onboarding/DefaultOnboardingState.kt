package onboarding

import app.onboarding.OnboardingRepository
import rx.Observable

class DefaultOnboardingState(
    private val onboardingRepo: OnboardingRepository
) : OnboardingState {
    /**
     * The current value and the change stream both come from the repository.
     */
    override fun isOnboardingShown(): Boolean = onboardingRepo.getShowOnboarding()
    override fun observeOnboarding(): Observable<Boolean> = onboardingRepo.observeShowOnboarding()

    // The repository's stream starts with the stored value; skipping it leaves the changes.
    override fun observeShouldShowOnboarding(): Observable<Boolean> = observeOnboarding().skip(1)
}
