/*
 * Rx action bound to one ObservableValue; each emitted item is cast to Boolean before being set,
 * so a non-Boolean item throws ClassCastException.
 */
package com.telvivel.welvirix.app.modules.homeappliance.viewmodels;

import reactive.bindings.property.ObservableValue;

import rx.functions.Action1;

// forwards emitted Boolean values to an observable value
final class BooleanValueSetter implements Action1 {
	private final ObservableValue target;

	private BooleanValueSetter(ObservableValue target) {
		this.target = target;
	}

	static Action1 of(ObservableValue target) {
		return new BooleanValueSetter(target);
	}

	@Override
	public void call(Object o) {
		target.set((Boolean) o);
	}
}
