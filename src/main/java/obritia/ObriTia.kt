/*
 * Sealed base for onboarding feature tiles; each subclass fixes its view type.
 */
package obritia

import com.telvivel.welvirix.app.ui2019.pairing.onboarding.step.features.ApplianceOnboardingFeatureTileType
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue

sealed class ObriTia(
    val viewType: ApplianceOnboardingFeatureTileType,
    open val title: StringAppValue
)
