/*
 * Contract for loading onboarding settings, with a nullable result.
 */
package com.telvivel.welvirix.app.utils.usecase.json

import com.telvivel.welvirix.app.utils.usecase.json.data.onboarding.OnboardingSettings

interface ReadOnboardingSettingsJsonUC {
    fun execute(): OnboardingSettings?
}
