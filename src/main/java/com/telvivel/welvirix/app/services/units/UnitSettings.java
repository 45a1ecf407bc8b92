/*
 * Exposes the current temperature, liquid volume, weight and length units as observable values.
 */
package com.telvivel.welvirix.app.services.units;

import reactive.bindings.property.ObservableValue;

interface UnitSettings {
	ObservableValue<Units.TemperatureUnit> observeTemperatureUnit();
	ObservableValue<Units.LiquidVolumeUnit> observeLiquidVolumeUnit();
	ObservableValue<Units.WeightUnit> observeWeightUnit();
	ObservableValue<Units.LengthUnit> observeLengthUnit();
}
