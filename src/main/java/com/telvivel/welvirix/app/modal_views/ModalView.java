/*
 * Model behind one modal screen, adding visibility, enabled, busy and colour streams to the bar
 * models it extends. The callers shown drive its lifecycle: setNavigator on joining a sequence,
 * initialize before becoming current, shutdown when left, and activate and release when its
 * content view attaches and detaches.
 */
package com.telvivel.welvirix.app.modal_views;

import com.telvivel.welvirix.shared.appvalues.color.ColorAppValue;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue;

import androidx.annotation.NonNull;

import app.presence.PresenceStateSource;

import rx.Observable;

import com.telvivel.welvirix.app.widgets.threebuttonbar.ButtonsBarViewModel;
import com.telvivel.welvirix.app.widgets.navigationbar.NavigationBarAppValues;

public interface ModalView extends ButtonsBarViewModel, NavigationBarAppValues {
	@NonNull
	Observable<Boolean> observeVisible2();

	@NonNull
	Observable<Boolean> observeSingleView();

	boolean isFullWidth();

	@NonNull
	Observable<Boolean> isLeftEnabled2();

	@NonNull
	Observable<Boolean> isCenterEnabled();

	@NonNull
	Observable<StringAppValue> getProgressViewLabel();

	@NonNull
	PresenceStateSource getBackCommand();

	@NonNull
	PresenceStateSource getNextCommand();

	@NonNull
	StringAppValue getSubtitle();

	@NonNull
	Observable<ColorAppValue> observeBackgroundColor();

	@NonNull
	Observable<Boolean> observeBusy();

	void setNavigator(@NonNull ModalNavigator navigator);

	void initialize();

	void shutdown();

	void activate();

	void release();
}
