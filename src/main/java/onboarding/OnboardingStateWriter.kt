/*
 * Sets the stored flag that controls whether onboarding is shown.
 */
package onboarding

interface OnboardingStateWriter {
    fun setOnboardingShown(showOnboarding: Boolean)
}
