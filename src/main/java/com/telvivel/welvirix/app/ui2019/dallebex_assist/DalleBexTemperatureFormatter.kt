/*
 * Declares how a level's temperature becomes display text in a given unit, optionally shortened,
 * and a check of a level against optional constraints.
 */
package com.telvivel.welvirix.app.ui2019.dallebex_assist

import com.telvivel.welvirix.app.services.units.Units
import com.telvivel.welvirix.app.ui2019.dallebex_assist.data.DalleBexLevel
import com.telvivel.welvirix.app.widgets.dallebex_assist.DalleBexLevelConstraints

interface DalleBexTemperatureFormatter {
    fun formatTemperature(
        level: DalleBexLevel,
        temperatureUnit: Units.TemperatureUnit,
        shortFormat: Boolean = false
    ): String?
    fun isWithinConstraints(level: DalleBexLevel, constraints: DalleBexLevelConstraints?): Boolean
}
