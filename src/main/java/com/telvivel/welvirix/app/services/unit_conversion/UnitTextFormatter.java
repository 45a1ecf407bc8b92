package com.telvivel.welvirix.app.services.unit_conversion;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Calendar;

import rx.Observable;

/**
 * Package-private; exposed through UnitFormatting. Each Observable variant takes the same base
 * unit as its plain counterpart: millimetres for lengths and dimensions, grams for weight,
 * millilitres for volumes, degreesNormalized for temperature. Changing a base unit means changing
 * both methods of the pair. With withUnit false only the number is produced.
 */
interface UnitTextFormatter {

	/**
	 * Format a value with numbers according to the setup.
	 *
	 * @param value Value to format.
	 * @param withUnit Does it need to add the unit right next to the value.
	 * @return The formatted value.
	 */
	String formatPercent(Number value, boolean withUnit);

	/**
	 * Format a value with lengths according the setup.
	 *
	 * @param value in millimeter.
	 * @param withUnit Does it need to add the unit right next to the value.
	 * @return The formatted value.
	 */
	String formatLengthCurrent(Number value, boolean withUnit);

	/**
	 * Format a value with lengths according the setup.
	 *
	 * @param millimeterObservable in millimeter.
	 * @param withUnit Does it need to add the unit right next to the value.
	 * @return Observable with the value formatted with the result.
	 */
	<T extends Number> Observable<String> formatTemperatureFromFahrenheitStream(Observable<T> millimeterObservable, boolean withUnit);

	/**
	 * Format a value with lengths according the setup.
	 *
	 * @param value Value in mm.
	 * @param withUnit Does it need to add the unit right next to the value.
	 * @return The formatted value.
	 */
	String formatSpeed(Number value, boolean withUnit);

	/**
	 * Format a value with temperature according the setup.
	 *
	 * @param valueObservable Value in degreesNormalized
	 * @param withUnit Does it need to add the unit right next to the value.
	 * @return Observable with the value formatted with the result.
	 */
	<T extends Number> Observable<String> formatTemperatureFromCelsiusStream(Observable<T> valueObservable, boolean withUnit);

	/**
	 * Format a value with temperature according the setup.
	 *
	 * @param value Value in degreesNormalized
	 * @param withUnit Does it need to add the unit right next to the value.
	 * @return The formatted value.
	 */
	String formatTemperatureFromCelsiusCurrent(Number value, boolean withUnit);

	/**
	 * Format a value with weight according the setup.
	 *
	 * @param value Value in grams.
	 * @param withUnit Does it need to add the unit right next to the value.
	 * @return The formatted value.
	 */
	String formatWeight(Number value, boolean withUnit);

	/**
	 * Format a value with weight according the setup.
	 *
	 * @param valueObservable Value in grams
	 * @param withUnit Does it need to add the unit right next to the value.
	 * @return Observable with the value formatted with the result.
	 */
	<T extends Number> Observable<String> formatWeightStream(Observable<T> valueObservable, boolean withUnit);

	/**
	 * Format a value with liquid volume according the setup.
	 *
	 * @param value Value in millilitres
	 * @param withUnit Does it need to add the unit right next to the value.
	 * @return The formatted value.
	 */
	String formatLiquidVolume(Number value, boolean withUnit);

	/**
	 * Format a value with liquid volume according the setup.
	 *
	 * @param valueObservable Value in millilitres
	 * @param withUnit Does it need to add the unit right next to the value.
	 * @return Observable with the value formatted with the result.
	 */
	<T extends Number> Observable<String> formatLiquidVolumeStream(Observable<T> valueObservable, boolean withUnit);

	/**
	 * Format a value with length according the setup.
	 *
	 * @param millimeterObservable Values in millimeter
	 * @param withUnit Does it need to add the unit right next to the value.
	 * @return Observable with the value formatted with the result.
	 */
	<T extends Number> Observable<String> formatSpeedStream(Observable<T> millimeterObservable, boolean withUnit);

	/**
	 * Format a value with liquid volume according the setup.
	 *
	 * @param value Value in millilitres.
	 * @param withUnit Does it need to add the unit right next to the value.
	 * @return The formatted value.
	 */
	String formatWeightFromPounds(Number value, boolean withUnit);

	/**
	 * Format a value with liquid volume according the setup.
	 *
	 * @param valueObservable Value in millilitres
	 * @param withUnit Does it need to add the unit right next to the value.
	 * @return Observable with the value formatted with the result.
	 */
	<T extends Number> Observable<String> formatWeightFromPoundsStream(Observable<T> valueObservable, boolean withUnit);

	/**
	 * The int unit code is passed through unchanged; formatUnitSymbol takes the same kind of code.
	 */
	String formatDuration(int unit);

	/**
	 * Each emission is the label for the currently selected unit, so subscribers see a new label
	 * when the setting changes.
	 */
	Observable<String> getTemperatureUnitStream();
	Observable<String> getLiquidVolumeUnitStream();
	Observable<String> getWeightUnitStream();

	/**
	 * Documented nowhere in this interface, unlike formatNumericValue, which has a separate
	 * description.
	 */
	String formatMemory(Number value, boolean withUnit);

	/**
	 * Format a value with numbers according to the setup.
	 *
	 * @param valueObservable Value to format.
	 * @param withUnit Does it need to add the unit right next to the value.
	 * @return Observable with the value formatted with the result.
	 */
	<T extends Number> Observable<String> formatPercentStream(Observable<T> valueObservable, boolean withUnit);

	/**
	 * Takes Observable<Number> rather than a generic type, so a typed stream must be widened
	 * first. UnitFormatting documents plainNumber as dropping the unit.
	 */
	Observable<String> formatMemoryStream(Observable<Number> unitAwareValueObservable, boolean plainNumber);

	/**
	 * Formats a timestamp.
	 *
	 * @return formatted string
	 */
	@Nullable
	String formatRelativeDate(@NonNull Calendar calendar, @Nullable Long timezoneOffset, int dateStyle);

	/**
	 * Formats the time of a timestamp.
	 *
	 * @return formatted string
	 */
	@Nullable
	String formatMinutesAgo(@NonNull Calendar calendar, @Nullable Long timezoneOffset);

	String formatTemperatureFromFahrenheitCurrent(Number number, boolean withUnit);

	String formatDurationShort(int unit);

	/**
	 * Accepts a null number and may return null.
	 */
	@Nullable
	String formatElapsedTime(@Nullable Number number, boolean withUnit);

}
