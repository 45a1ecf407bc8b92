/*
 * Top-level decoded container of onboarding settings; a missing data key decodes to an empty list.
 */
package com.telvivel.welvirix.app.utils.usecase.json.data.onboarding

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class OnboardingSettings(
    val data: List<OnboardingSetting> = emptyList()
)
