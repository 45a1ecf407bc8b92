package com.telvivel.welvirix.app.services.unit_conversion;

import com.telvivel.welvirix.app.services.units.Units;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvivel.welvirix.hcpservice.ValueType;

import java.util.Calendar;
import java.util.List;

import app.properties.BaseProperty;

import rx.Observable;

/**
 * Public entry point that joins unit selection, conversions and text formatting. The re-declared
 * members add nullability annotations but keep the inherited signatures.
 */
public interface UnitFormatting extends
		UnitProvider,
		UnitConversionFunctions,
		UnitTextFormatter {

	<T extends Number> Observable<List<UnitValue>> toUnitValues(List<T> value, ValueType valueType, boolean plainNumbers);

	/**
	 * May return null, so callers must handle a missing string.
	 */
	@Nullable
	String formatUnitValue(Number appKitValue, ValueType valueType, boolean plainNumbers);

	/**
	 *  Set to plain number if you want a format without unit
	 */
	@Override
	Observable<String> formatNumbers(Observable<Number> unitAwareValueObservable, boolean plainNumber);

	@Override
	BaseProperty<Units.TemperatureUnit> observeTemperatureUnit();

	@Override
	String formatUnitLabel(int unit);

	@Override
	Observable<String> observeLengthLabels();

	@Override
	Observable<String> observeVolumeLabels();

	@Override
	Observable<String> observeMassLabels();

	@Override
	String formatNumber(Number value, boolean withUnit);

	@Override
	BaseProperty<Units.WeightUnit> observeWeightUnit();

	@Override
	@Nullable
	String formatDateTime(@NonNull Calendar calendar, @Nullable Long timezoneOffset, int dateStyle);

	@Override
	BaseProperty<Units.LiquidVolumeUnit> observeLiquidUnit();

	@Override
	@Nullable
	String formatTime(@NonNull Calendar calendar, @Nullable Long timezoneOffset);

	@Override
	String formatDistance(Number number, boolean withUnit);

	@Override
	String formatUnitSymbol(int unit);

	@Override
	@Nullable
	String formatOptionalNumber(@Nullable Number number, boolean withUnit);

	/**
	 * Plain Observable, unlike observeLiquidUnit, which hands out the settable BaseProperty.
	 */
	Observable<Units.LiquidVolumeUnit> observeLiquidVolumeUnit();

	<T extends Number> Observable<String> formatObservable(Observable<T> valueObservable, ValueType valueType, boolean plainNumbers);

}
