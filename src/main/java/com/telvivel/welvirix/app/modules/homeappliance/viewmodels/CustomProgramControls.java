/*
 * Declares a custom program control: plain getters for title, subtitle and country code,
 * observable streams for display and enabled, visible, checked and busy state, plus reset and
 * select actions.
 */
package com.telvivel.welvirix.app.modules.homeappliance.viewmodels;

import reactive.bindings.property.ReadOnlyValue;

import rx.Observable;

public interface CustomProgramControls {
	String getTitle();
	String getSubtitle();
	String getCountryCode();
	ReadOnlyValue<Boolean> observeEnabledState();
	Observable<String> observeTitle();
	Observable<String> observeSubtitle();
	Observable<String> observeLabel();
	Observable<Boolean> observeVisible();
	Observable<Boolean> observeChecked();
	Observable<Boolean> observeBusy();
	void reset();
	void onSelect();
}
