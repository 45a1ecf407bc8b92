/*
 * Turns a temperature into display text using the unit formatting held by the appliance's model.
 * The synchronous method reads the current model, while the Rx method takes only the first model
 * the repository emits. Both map the TemperatureUnit to a ValueType and pass the value, that type
 * and shortFormat to UnitFormatting.formatUnitValue. Either method yields null when there is no
 * model for the id or the model has no unitFormatting.
 */
package com.telvivel.welvirix.app.homeappliance.usecases

import com.telvivel.welvirix.app.services.units.Units.TemperatureUnit
import com.telvivel.welvirix.app.services.unit_conversion.UnitFormatting
import com.telvivel.welvirix.app.utils.providers.ApplianceModelRepositoryProvider
import com.telvivel.welvirix.hcpservice.ValueType
import rx.Observable

class FormatTemperatureUCImpl(
    private val homeApplianceModelRepoProvider: ApplianceModelRepositoryProvider
) : TemperatureFormatter {

    /**
     * The safe call returns null when the repository has no model for this id or the model has no
     * unitFormatting.
     */
    private fun getUnitContext(homeApplianceId: String) : UnitFormatting? {
        return homeApplianceModelRepoProvider
                .getApplianceModelRepository()
                .getApplianceModel(homeApplianceId)
                ?.unitFormatting
    }

    /**
     * first() makes the Observable emit at most once and then complete, so later model updates
     * never reach the formatted text. In RxJava 1, first() signals an error rather than null if
     * the stream completes without emitting.
     */
    private fun observeUnitContext(homeApplianceId: String) : Observable<UnitFormatting?> {
        return homeApplianceModelRepoProvider
                .getApplianceModelRepository()
                .observeApplianceModel(homeApplianceId)
                .first()
                .map {
                    it?.unitFormatting
                }
    }

    override fun formatTemperature(homeApplianceId: String, temperature: Double, unit: TemperatureUnit, shortFormat: Boolean): String? {
        // Used as an expression, when must cover both enum values. A new TemperatureUnit therefore
        // needs a branch here and in formatTemperatureRx.
        val mappedUnit = when(unit) {
            TemperatureUnit.CELSIUS -> ValueType.TEMPERATURE_CELSIUS
            TemperatureUnit.FAHRENHEIT -> ValueType.TEMPERATURE_FAHRENHEIT
        }
        // For example, 21.5, CELSIUS and shortFormat=true call formatUnitValue(21.5,
        // TEMPERATURE_CELSIUS, true).
        return getUnitContext(homeApplianceId)?.formatUnitValue(temperature, mappedUnit, shortFormat)
    }

    override fun formatTemperatureRx(homeApplianceId: String, temperature: Double, unit: TemperatureUnit, shortFormat: Boolean) : Observable<String?> {
        val mappedUnit = when(unit) {
            TemperatureUnit.CELSIUS -> ValueType.TEMPERATURE_CELSIUS
            TemperatureUnit.FAHRENHEIT -> ValueType.TEMPERATURE_FAHRENHEIT
        }
        return observeUnitContext(homeApplianceId).map {
            it?.formatUnitValue(temperature, mappedUnit, shortFormat)
        }
    }
}
