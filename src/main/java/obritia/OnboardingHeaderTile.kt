/*
 * Header tile of view type HEADER that carries only a title.
 */
package obritia

import com.telvivel.welvirix.app.ui2019.pairing.onboarding.step.features.ApplianceOnboardingFeatureTileType
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue

data class OnboardingHeaderTile(override val title: StringAppValue) : ObriTia(
    ApplianceOnboardingFeatureTileType.HEADER,
    title) {
    /**
     * The printed label differs from the class name.
     */
    override fun toString(): String {
        return "ApplianceOnboardingFeatureTileHeaderModel(title=$title)"
    }
}
