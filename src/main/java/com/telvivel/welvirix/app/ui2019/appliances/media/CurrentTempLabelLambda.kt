/*
 * Chooses a title key from whichever reading is present, the first reading winning over the
 * Fahrenheit one, and asks the title use case for it; null if both readings or the id are null.
 */
package com.telvivel.welvirix.app.ui2019.appliances.media

class CurrentTempLabelLambda(val impl: ImageMediaVMImpl): (String?, Double?, Double?) -> String?  {
    override fun invoke(haId: String?, dalleBexValue: Double?, dalleBexFahrenheit: Double?): String? = when {
        dalleBexValue != null -> "Cooking.Oven.Status.CurrentDallebexTemperature"
        dalleBexFahrenheit != null -> "Cooking.Oven.Status.CurrentDallebexTemperatureFahrenheit"
        else -> null
    }?.let { key -> haId?.let { impl.featureKeyTitleUC.getTitle(it, key) } }
}
