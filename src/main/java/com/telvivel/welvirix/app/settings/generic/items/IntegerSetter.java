/*
 * Rx action that writes each emitted item into a target observable value after casting it to
 * Integer. A non-Integer item throws ClassCastException, while null passes through the cast.
 */
package com.telvivel.welvirix.app.settings.generic.items;

import reactive.bindings.property.ObservableValue;

import rx.functions.Action1;

final class IntegerSetter implements Action1 {

	private final ObservableValue target;

	private IntegerSetter(ObservableValue target) {
		this.target = target;
	}

	/**
	 * The factory keeps the constructor private; ThresholdCell binds the result to a position
	 * stream.
	 */
	static Action1 create(ObservableValue target) {
		return new IntegerSetter(target);
	}

	@Override public void call(Object o) {
		target.set((Integer)o);
	}
}
