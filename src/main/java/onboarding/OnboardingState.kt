package onboarding

import rx.Observable

/**
 * Read side of the onboarding flag, as a current value or a stream.
 */
interface OnboardingState {
    fun isOnboardingShown(): Boolean
    fun observeOnboarding(): Observable<Boolean>

    /**
     * Only the changes of the flag, without its current value.
     */
    fun observeShouldShowOnboarding(): Observable<Boolean>
}
