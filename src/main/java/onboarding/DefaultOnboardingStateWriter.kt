/*
 * Writes the onboarding flag by passing it unchanged to the onboarding repository.
 */
package onboarding

import app.onboarding.OnboardingRepository

class DefaultOnboardingStateWriter(
    private val onboardingRepo: OnboardingRepository
) : OnboardingStateWriter {
    override fun setOnboardingShown(showOnboarding: Boolean) = onboardingRepo.setShowOnboarding(showOnboarding)
}
