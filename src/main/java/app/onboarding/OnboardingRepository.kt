/*
 * Declares read, write and observe access to the show-onboarding flag.
 */
package app.onboarding

import rx.Observable

interface OnboardingRepository {
    fun observeShowOnboarding(): Observable<Boolean>
    fun setShowOnboarding(showOnboarding: Boolean)
    fun getShowOnboarding(): Boolean
}
