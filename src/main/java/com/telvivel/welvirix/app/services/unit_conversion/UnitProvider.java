package com.telvivel.welvirix.app.services.unit_conversion;

import app.properties.BaseProperty;

/**
 * Package-private: outside code reaches these only through UnitFormatting.
 */
interface UnitProvider {

	BaseProperty<UnitEnum.TemperatureUnit> observeTemperatureUnit();

	BaseProperty<UnitEnum.WeightUnit> observeWeightUnit();

	BaseProperty<UnitEnum.LiquidVolumeUnit> observeLiquidUnit();

	BaseProperty<UnitEnum.LengthUnit> observeLengthUnit();

}
