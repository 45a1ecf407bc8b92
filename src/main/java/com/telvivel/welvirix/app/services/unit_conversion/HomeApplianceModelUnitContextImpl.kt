/*
 * Follows one appliance's temperature, liquid-volume and weight unit settings and keeps the
 * inherited unit holders in step with them. Values are then formatted according to their
 * ValueType, either once or as streams. Stream results re-emit when the matching unit setting
 * changes. The setting subscriptions start in the constructor, so unit holders track the appliance
 * from creation onward.
 */
package com.telvivel.welvirix.app.services.unit_conversion

import com.telvivel.welvirix.app.services.units.Units

import app.homeappliance.data.ApplianceTypedReader
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.hcpservice.ValueType
import rx.Observable
import rx.schedulers.Schedulers

/**
 * haId selects which appliance's settings are observed.
 */
internal class HomeApplianceModelUnitContextImpl(resourceHelper: ResourceHelper, private val getPropertyValueUC: ApplianceTypedReader, private val haId: String) : UnitConverter(resourceHelper), HomeApplianceModelUnitContext {

    /**
     * All three setting subscriptions are made here, so formatting methods may run before the
     * first setting value arrives.
     */
    init {

        initTemperatureUnit()
        initLiquidVolumeUnit()
        initWeightUnit()
    }

    private fun initLiquidVolumeUnit() {
        // Maps the appliance's enum strings to units. Any other value, including null, leaves the
        // current unit unchanged. Both subscribe and observe run on the computation scheduler.
        subscriptions.subscribeBindingOn(
            getPropertyValueUC.observe<String>(haId, "BSH.Common.Setting.LiquidVolumeUnit", String::class),
            { value: String? ->
                if ("BSH.Common.EnumType.LiquidVolumeUnit.MilliLiter" == value) {
                    liquidVolumeUnit.set(Units.LiquidVolumeUnit.MILLILITERS)
                } else if ("BSH.Common.EnumType.LiquidVolumeUnit.FluidOunces" == value) {
                    liquidVolumeUnit.set(Units.LiquidVolumeUnit.FLUIDOUNCES)
                }
            },
            Schedulers.computation(),
            Schedulers.computation()
        )
    }

    private fun initTemperatureUnit() {
        subscriptions.subscribeBindingOn(
            getPropertyValueUC.observe<String>(haId, "BSH.Common.Setting.TemperatureUnit", String::class),
            { value: String? ->
                if ("BSH.Common.EnumType.TemperatureUnit.Celsius" == value) {
                    temperatureUnit.set(Units.TemperatureUnit.CELSIUS)
                } else if ("BSH.Common.EnumType.TemperatureUnit.Fahrenheit" == value) {
                    temperatureUnit.set(Units.TemperatureUnit.FAHRENHEIT)
                }
            },
            Schedulers.computation(),
            Schedulers.computation()
        )
    }

    private fun initWeightUnit() {
        subscriptions.subscribeBindingOn(
            getPropertyValueUC.observe<String>(haId, "BSH.Common.Setting.WeightUnit", String::class),
            { value: String? ->
                if ("BSH.Common.EnumType.WeightUnit.Gram" == value) {
                    weightUnit.set(Units.WeightUnit.GRAM)
                } else if ("BSH.Common.EnumType.WeightUnit.Ounces" == value) {
                    weightUnit.set(Units.WeightUnit.OUNCES)
                }
            },
            Schedulers.computation(),
            Schedulers.computation()
        )
    }

    /**
     * The output list keeps the input order. It is emitted once per emission of the chosen unit
     * stream.
     */
    override fun <T: Number> toUnitValues(values: List<T>, sourceValueType: ValueType?, shortFormat: Boolean): Observable<List<UnitValue<Number>?>> {

        // Re-format the values whenever the target unit for this value type changes
        val unitSwitch = when (sourceValueType) {
            // Both temperature source types follow the same temperature unit, because conversion
            // from either source depends on the display unit.
            ValueType.TEMPERATURE_FAHRENHEIT, ValueType.TEMPERATURE_CELSIUS -> temperatureUnit.observe()
            ValueType.LIQUID_VOLUME -> liquidVolumeUnit.observe()
            ValueType.WEIGHT -> weightUnit.observe()
            else -> Observable.just(null)
        }

        // Each emission re-formats all values with formatUnitValue, so the strings reflect the
        // unit at that moment.
        return unitSwitch.map {
            values.map { value ->
                (value?.let { UnitValue(it, formatUnitValue(it, sourceValueType, shortFormat)) })
            }
        }

    }


    /**
     * Dispatches on the source ValueType to the matching formatter. Every value is converted to
     * Double first, except for TIME_SPAN and INTEGER.
     */
    override fun formatUnitValue(value: Number?, sourceValueType: ValueType?, shortFormat: Boolean): String? {
        if (value == null) {
            return null
        }
        val doubleValue = value.toDouble()
        return when (sourceValueType) {
            ValueType.TEMPERATURE_FAHRENHEIT ->
                formatTemperatureFromFahrenheitCurrent(doubleValue, shortFormat)
            ValueType.TEMPERATURE_CELSIUS ->
                formatTemperatureFromCelsiusCurrent(doubleValue, shortFormat)
            ValueType.LIQUID_VOLUME ->
                formatLiquidVolume(doubleValue, shortFormat)
            ValueType.WEIGHT ->
                formatWeight(doubleValue, shortFormat)
            ValueType.WEIGHT_POUND ->
                formatWeightFromPounds(doubleValue, shortFormat)
            // Elapsed time receives the original Number rather than the Double copy.
            ValueType.TIME_SPAN ->
                formatElapsedTime(value, shortFormat)
            ValueType.PERCENT ->
                formatPercent(doubleValue, shortFormat)
            ValueType.SPEED ->
                formatSpeed(doubleValue, shortFormat)
            // Truncates toward zero, so 3.9 becomes "3" and -3.9 becomes "-3".
            ValueType.INTEGER ->
                value.toInt().toString()
            // Area formatting takes no short-format flag.
            ValueType.AREA ->
                formatSquareMeasureCurrent(doubleValue)
            else ->
                value.toString()
        }
    }


    /**
     * Consecutive equal units are emitted only once, so subscribers react only to actual unit
     * changes.
     */
    override fun observeLiquidVolumeUnit(): Observable<Units.LiquidVolumeUnit> {
        return liquidVolumeUnit.observe().distinctUntilChanged()
    }

    /**
     * Stream counterpart of formatUnitValue. Each source emission produces one formatted string,
     * using the same ValueType cases.
     */
    override fun <T: Number> formatObservable(value: Observable<T>?, sourceValueType: ValueType?, shortFormat: Boolean): Observable<String?> {
        if (value == null) {
            // A missing source stream yields a single null string.
            return Observable.just(null)
        }
        return when (sourceValueType) {
            ValueType.TEMPERATURE_FAHRENHEIT ->
                formatTemperatureFromFahrenheitStream(value, shortFormat)
            ValueType.TEMPERATURE_CELSIUS ->
                formatTemperatureFromCelsiusStream(value, shortFormat)
            ValueType.LIQUID_VOLUME ->
                formatLiquidVolumeStream(value, shortFormat)
            ValueType.WEIGHT ->
                formatWeightStream(value, shortFormat)
            ValueType.WEIGHT_POUND ->
                formatWeightFromPoundsStream(value, shortFormat)
            // Null elements pass through as null strings.
            ValueType.TIME_SPAN ->
                value.map { it?.let { formatElapsedTime(it, shortFormat) } }
            ValueType.PERCENT ->
                formatPercentStream(value, shortFormat)
            ValueType.SPEED ->
                formatSpeedStream(value, shortFormat)
            ValueType.INTEGER ->
                value.map { it?.toInt().toString() }
            else ->
                value.map { it?.toString() }
        }
    }

}
