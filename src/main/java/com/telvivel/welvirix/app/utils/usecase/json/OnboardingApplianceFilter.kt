/*
 * Contract for deciding whether an appliance type takes part in onboarding.
 */
package com.telvivel.welvirix.app.utils.usecase.json

interface OnboardingApplianceFilter {
    fun isOnboardingAppliance(
        applianceType: String,
    ): Boolean
}
