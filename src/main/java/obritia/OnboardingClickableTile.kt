/*
 * Clickable onboarding tile with a background image, a title, a description and a click handler,
 * always of view type TILE.
 */
package obritia

import android.view.View
import com.telvivel.welvirix.app.ui2019.pairing.onboarding.step.features.ApplianceOnboardingFeatureTileType
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue

data class OnboardingClickableTile(
    val backgroundImage: DrawableAppValue,
    override val title: StringAppValue,
    val description: StringAppValue,
    val clickAction: (view: View) -> Unit
) : ObriTia(
    ApplianceOnboardingFeatureTileType.TILE,
    title
) {
    /**
     * Because clickAction is part of the data class, equality and hashCode also compare the
     * handler function object.
     */
    override fun toString(): String {
        return "ApplianceOnboardingFeatureTileViewModel(backgroundImage=$backgroundImage, title=$title, " +
            "description=$description, clickAction=$clickAction)"
    }
}
