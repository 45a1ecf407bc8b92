/*
 * Formats a level's temperature and checks it against limits and a step grid, using the level's
 * Fahrenheit value when the unit is Fahrenheit and its Celsius value otherwise. Formatting is
 * handed to unitContext, and a null unitContext yields null. The limit checks compare through the
 * number provider.
 */
package com.telvivel.welvirix.app.ui2019.dallebex_assist

import com.telvivel.welvirix.app.services.units.Units
import com.telvivel.welvirix.app.services.unit_conversion.UnitFormatting
import com.telvivel.welvirix.app.ui2019.dallebex_assist.data.DalleBexLevel
import com.telvivel.welvirix.app.utils.providers.NumberProvider
import com.telvivel.welvirix.app.utils.providers.NumberProviderImpl
import com.telvivel.welvirix.app.widgets.dallebex_assist.DalleBexLevelConstraints

class DalleBexLevelFormatter @JvmOverloads constructor(
    private val unitContext: UnitFormatting?,
    private val doubleUtilsProvider: NumberProvider = NumberProviderImpl()
) :
    DalleBexTemperatureFormatter {

    override fun formatTemperature(
        level: DalleBexLevel,
        temperatureUnit: Units.TemperatureUnit,
        shortFormat: Boolean
    ): String? {
        return if (Units.TemperatureUnit.FAHRENHEIT == temperatureUnit) {
            // The whole-degree Int fields are widened to Double for the unit formatter.
            unitContext?.formatTemperatureFromFahrenheitCurrent(
                level.fahrenheitDegrees.toDouble(),
                shortFormat
            )
        } else {
            unitContext?.formatTemperatureFromCelsiusCurrent(
                level.celsiusDegrees.toDouble(),
                shortFormat
            )
        }
    }

    override fun isWithinConstraints(
        level: DalleBexLevel,
        constraints: DalleBexLevelConstraints?
    ): Boolean {
        // With no constraints, every level counts as allowed.
        if (constraints == null) {
            return true
        }
        val temp: Double = if (Units.TemperatureUnit.FAHRENHEIT == constraints.temperatureUnit) {
            level.fahrenheitDegrees.toDouble()
        } else {
            level.celsiusDegrees.toDouble()
        }
        // Counts steps from the minimum: with minimum 100, step 5 and temp 115, (115 − 100) / 5 =
        // 3.0, and the remainder 0 passes; temp 117 gives 3.4, so the remainder 0.4 fails.
        val stepSizeValue = (temp - constraints.minimum) / constraints.stepSize
        // A level passes only if it is inside [minimum, maximum] and lands exactly on a step.
        return !doubleUtilsProvider.isLessThan(temp, constraints.minimum) &&
                !doubleUtilsProvider.isGreaterThan(temp, constraints.maximum) &&
                doubleUtilsProvider.isLessOrEqual(stepSizeValue % 1, 0.0)
    }

}
