/*
 * Resolves a title for a dryer program feedback event. The event key is translated into the
 * matching drying target enum key, and the feature-title use case is asked for that key's title
 * for the given haId. The result is then wrapped as a StringAppValue.
 */
package eventtitle

import app.appvalues.toAppValue
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.GetFeatureKeyTitleUC
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue

class EventTitleProvider(
    private val getFeatureKeyTitleUC: GetFeatureKeyTitleUC
) : EventTitleSource {

    override fun getEventTitle(haId: String, eventKey: String): StringAppValue {

        // Only these three request keys are mapped. For example, the IronDry request key becomes
        // the IronDry drying target key, and any other key throws IllegalStateException through
        // error.
        val enumType = when (eventKey) {
            "LaundryCare.Dryer.Event.ProgramFeedback.CupboardDry.Request" -> "LaundryCare.Dryer.EnumType.DryingTarget.CupboardDry"
            "LaundryCare.Dryer.Event.ProgramFeedback.CupboardDryPlus.Request" -> "LaundryCare.Dryer.EnumType.DryingTarget.CupboardDryPlus"
            "LaundryCare.Dryer.Event.ProgramFeedback.IronDry.Request" -> "LaundryCare.Dryer.EnumType.DryingTarget.IronDry"
            else -> error("Cannot process drying state for: $eventKey")
        }
        return getFeatureKeyTitleUC.getTitle(haId, enumType).toAppValue()
    }
}
