/*
 * Pairs a list of home appliance type strings with their onboarding steps; both JSON keys are
 * required, as neither field has a default.
 */
package com.telvivel.welvirix.app.utils.usecase.json.data.onboarding

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class OnboardingSetting(
    val homeApplianceTypes: List<String>,
    val steps: List<OnboardingStep>
)
