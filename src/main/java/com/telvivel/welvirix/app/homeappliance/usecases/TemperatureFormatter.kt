/*
 * Declares temperature formatting for an appliance in a given unit, both as a direct call and as
 * an Rx Observable, with both defaulting to the long form.
 */
package com.telvivel.welvirix.app.homeappliance.usecases

import com.telvivel.welvirix.app.services.units.Units

interface TemperatureFormatter {
    fun formatTemperature(homeApplianceId: String, temperature: Double, unit: Units.TemperatureUnit, shortFormat: Boolean = false): String?
    fun formatTemperatureRx(homeApplianceId: String, temperature: Double, unit: Units.TemperatureUnit, shortFormat: Boolean = false): rx.Observable<String?>
}
