/*
 * Produces the displayed target temperature for a program from the first non-null input, checking
 * probe Celsius, probe Fahrenheit, probe string, setpoint Celsius, then setpoint Fahrenheit; a
 * null program or no present input gives null.
 */
package com.telvivel.welvirix.app.ui2019.appliances.media

import com.telvivel.welvirix.app.services.units.Units

internal class TargetTempValueCombiner(private val vm: ImageMediaVMImpl) :
    (String?, Double?, Double?, Double?, Double?, String?) -> String? {
    override fun invoke(
        program: String?,
        sCelsius: Double?,
        sFahr: Double?,
        probeCelsius: Double?,
        probeFahr: Double?,
        probeString: String?
    ) =
        program?.let { prog ->
            when {
                // Numeric inputs go through the temperature formatter with their own unit, while
                // the string probe is turned into a title; for example, with only probeFahr set to
                // 350.0, it is formatted as Fahrenheit.
                probeCelsius != null -> vm.temperatureFormatter.formatTemperature(prog, probeCelsius, Units.TemperatureUnit.CELSIUS, false)
                probeFahr != null -> vm.temperatureFormatter.formatTemperature(prog, probeFahr, Units.TemperatureUnit.FAHRENHEIT, false)
                probeString != null -> vm.featureKeyTitleUC.getTitle(prog, probeString)
                sCelsius != null -> vm.temperatureFormatter.formatTemperature(prog, sCelsius, Units.TemperatureUnit.CELSIUS, false)
                sFahr != null -> vm.temperatureFormatter.formatTemperature(prog, sFahr, Units.TemperatureUnit.FAHRENHEIT, false)
                else -> null
            }
        }
}
