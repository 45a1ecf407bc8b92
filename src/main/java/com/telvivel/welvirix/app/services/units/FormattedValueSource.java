/*
 * Formats a number, with a validity flag, into a FormattedValue or plain text, and exposes streams
 * of formatted values and of length, speed, time-span and unit texts.
 */
package com.telvivel.welvirix.app.services.units;

import rx.Observable;

public interface FormattedValueSource {
	FormattedValue format(Number value, Boolean validValue);
	Observable<FormattedValue> observeFormattedValues();
	Observable<FormattedValue> observeFormattedTexts();
	String formatText(Number value, Boolean validValue);
	Observable<String> observeLengthTexts();
	Observable<String> observeSpeedTexts();
	Observable<String> observeTimeSpanTexts();
	Observable<String> observeUnitTexts();
}
