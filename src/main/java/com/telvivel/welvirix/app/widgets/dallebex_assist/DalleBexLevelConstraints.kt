/*
 * Holds a level's minimum, maximum and step size, paired with a temperature unit.
 */
package com.telvivel.welvirix.app.widgets.dallebex_assist

import com.telvivel.welvirix.app.services.units.Units

data class DalleBexLevelConstraints(
    val minimum: Double,
    val maximum: Double,
    val stepSize: Double,
    val temperatureUnit: Units.TemperatureUnit
)
