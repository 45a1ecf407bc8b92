/*
 * Declares text formatting for Celsius, Fahrenheit, liquid volume, weight, time span, percent,
 * speed, length and plain numbers. Most quantities come as a pair: one method formats a single
 * Number and one maps an Observable of numbers, and both take a boolean suffix flag. Time span,
 * percent and speed also offer parameterless observe streams. The length stream takes
 * Observable<Number> rather than a generic type, and formatNumber has no stream form.
 */
package com.telvivel.welvirix.app.services.units;

import rx.Observable;

interface ValueFormatter {
	String formatCelsius(Number value, boolean suffix);

	<T extends Number> Observable<String> formatCelsiusObservable(Observable<T> src, boolean suffix);

	String formatFahrenheit(Number value, boolean suffix);

	<T extends Number> Observable<String> formatFahrenheitObservable(Observable<T> src, boolean suffix);

	String formatLiquidVolume(Number value, boolean suffix);

	<T extends Number> Observable<String> formatLiquidVolumeObservable(Observable<T> src, boolean suffix);

	String formatWeight(Number value, boolean suffix);

	<T extends Number> Observable<String> formatWeightObservable(Observable<T> src, boolean suffix);

	String formatTimeSpan(final Number timeSpan, boolean suffix);

	Observable<String> observeTimeSpan();

	<T extends Number> Observable<String> formatPercentObservable(final Observable<T> src, boolean suffix);


	String formatPercent(Number value, boolean suffix);

	Observable<String> observePercent();

	<T extends Number> Observable<String> formatSpeedObservable(final Observable<T> src, boolean suffix);

	String formatSpeed(Number value, boolean suffix);

	Observable<String> observeSpeed();

	<T extends Number> Observable<String> formatTimeSpanObservable(final Observable<T> timeSpanObservable, boolean suffix);

	String formatLength(Number value, boolean suffix);

	Observable<String> formatLengthObservable(final Observable<Number> src, boolean suffix);

	String formatNumber(Number value, boolean suffix);
}
