/*
 * Exposes the current temperature, weight, liquid volume and length units, each as a BaseProperty
 * of its Units type.
 */
package com.telvivel.welvirix.app.services.unit_conversion;

import com.telvivel.welvirix.app.services.units.Units;

import app.properties.BaseProperty;

/**
 * Package-private, so other packages use these getters only through UnitFormatting.
 */
interface UnitProvider {

	BaseProperty<Units.TemperatureUnit> getTemperatureUnit();

	BaseProperty<Units.WeightUnit> getWeightUnit();

	BaseProperty<Units.LiquidVolumeUnit> getLiquidVolumeUnit();

	BaseProperty<Units.LengthUnit> getLengthUnit();

}
