/*
 * Joins unit lookup, numeric conversion and text formatting into one public contract by extending
 * UnitProvider, UnitConversionFunctions and UnitTextFormatter. It adds formatting keyed by a
 * ValueType for single values, lists and Rx streams. Several inherited methods are declared again
 * with @Override, which changes no signature and restates their nullability annotations here.
 * getLengthUnit and the remaining text formatters are only inherited.
 */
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
 * UnitProvider and UnitTextFormatter are package-private, so code outside this package reaches
 * their methods only through this public interface.
 */
public interface UnitFormatting extends
		UnitProvider,
		UnitConversionFunctions,
		UnitTextFormatter {

	<T extends Number> Observable<List<UnitValue>> toUnitValues(List<T> value, ValueType valueType, boolean plainNumbers);

	@Nullable
	String formatUnitValue(Number appKitValue, ValueType valueType, boolean plainNumbers);

	/**
	 *  Set to plain number if you want a format without unit
	 */
	@Override
	Observable<String> formatMemoryStream(Observable<Number> unitAwareValueObservable, boolean plainNumber);

	@Override
	BaseProperty<Units.TemperatureUnit> getTemperatureUnit();

	@Override
	String formatDuration(int unit);

	@Override
	Observable<String> getTemperatureUnitStream();

	@Override
	Observable<String> getLiquidVolumeUnitStream();

	@Override
	Observable<String> getWeightUnitStream();

	@Override
	String formatMemory(Number value, boolean withUnit);

	@Override
	BaseProperty<Units.WeightUnit> getWeightUnit();

	@Override
	@Nullable
	String formatRelativeDate(@NonNull Calendar calendar, @Nullable Long timezoneOffset, int dateStyle);

	@Override
	BaseProperty<Units.LiquidVolumeUnit> getLiquidVolumeUnit();

	@Override
	@Nullable
	String formatMinutesAgo(@NonNull Calendar calendar, @Nullable Long timezoneOffset);

	@Override
	String formatTemperatureFromFahrenheitCurrent(Number number, boolean withUnit);

	@Override
	String formatDurationShort(int unit);

	@Override
	@Nullable
	String formatElapsedTime(@Nullable Number number, boolean withUnit);

	/**
	 * Emits the liquid volume unit object itself, whereas getLiquidVolumeUnitStream emits a
	 * String.
	 */
	Observable<Units.LiquidVolumeUnit> observeLiquidVolumeUnit();

	<T extends Number> Observable<String> formatObservable(Observable<T> valueObservable, ValueType valueType, boolean plainNumbers);

}
