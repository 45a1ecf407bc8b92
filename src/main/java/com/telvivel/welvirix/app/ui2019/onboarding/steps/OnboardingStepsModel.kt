/*
 * Holds one onboarding step: an index, the image and description that OnboardingStepsAdapter
 * resolves with a view's context, and a button title.
 */
package com.telvivel.welvirix.app.ui2019.onboarding.steps

import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue

data class OnboardingStepsModel(
        val index: Int,
        val image: DrawableAppValue,
        val description: StringAppValue,
        val buttonTitle: StringAppValue
)
