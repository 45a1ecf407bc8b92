/*
 * Rx action bound to one ObservableValue; each emitted item is cast to a raw List and stored, so
 * anything that is not a List throws ClassCastException.
 */
package com.telvivel.welvirix.app.modules.homeappliance.viewmodels;

import reactive.bindings.property.ObservableValue;

import java.util.List;

import rx.functions.Action1;

// forwards emitted lists to an observable value
final class ObservableListSetter implements Action1 {
	private final ObservableValue target;

	private ObservableListSetter(ObservableValue target) {
		this.target = target;
	}

	static Action1 of(ObservableValue target) {
		return new ObservableListSetter(target);
	}

	@Override
	public void call(Object o) {
		target.set((List) o);
	}
}
