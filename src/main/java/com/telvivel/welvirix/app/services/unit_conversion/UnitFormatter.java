/*
 * Declares turning a number into text or into a UnitValue, with or without its unit, plus Rx
 * streams of unit values and of unit labels for each kind of measure.
 */
package com.telvivel.welvirix.app.services.unit_conversion;

import rx.Observable;

public interface UnitFormatter {

	String formatValue(Number value, Boolean withUnit);

	UnitValue formatWithUnit(Number value, Boolean withUnit);

	Observable<UnitValue> observeUnitValues();
	Observable<String> observeUnitLabels();
	Observable<String> observeTemperatureLabels();
	Observable<String> observeWeightLabels();
	Observable<String> observeLiquidLabels();

}
