/*
 * Chooses a title key for the target temperature label from whichever temperature input is
 * present, then looks up that key's title for the program; a null program or no present input
 * yields null.
 */
package com.telvivel.welvirix.app.ui2019.appliances.media

internal class TargetTempLabelCombiner(private val vm: ImageMediaVMImpl) :
    (String?, Double?, Double?, Double?, Double?, String?) -> String? {
    override fun invoke(
        program: String?,
        sCelsius: Double?,
        sFahr: Double?,
        probeCelsius: Double?,
        probeFahr: Double?,
        probeString: String?
    ) =
        when {
            // Probe inputs win over setpoint inputs and Celsius over Fahrenheit, so when both
            // probeCelsius and sCelsius are set the probe key is used.
            probeCelsius != null -> "Cooking.Oven.Option.DalleBexTemperature"
            probeFahr != null -> "Cooking.Oven.Option.DalleBexTemperatureFahrenheit"
            probeString != null -> "Cooking.Oven.Option.DalleBexTemperatureV2"
            sCelsius != null -> "Cooking.Oven.Option.SetpointTemperature"
            sFahr != null -> "Cooking.Oven.Option.SetpointTemperatureFahrenheit"
            else -> null
        }?.let { key ->
            program?.let { prog ->
                vm.featureKeyTitleUC.getTitle(prog, key)
            }
        }
}
