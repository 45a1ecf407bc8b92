/*
 * One onboarding step has a required key plus setting and promotion groups, each empty when absent
 * from the JSON.
 */
package com.telvivel.welvirix.app.utils.usecase.json.data.onboarding

import androidx.annotation.Keep
import com.telvivel.welvirix.app.utils.usecase.json.data.SettingGroup
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class OnboardingStep(
    val key: String,
    val settingGroups: List<SettingGroup> = emptyList(),
    val promotionGroups: List<PromotionGroup> = emptyList()
)
