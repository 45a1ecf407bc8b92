package com.telvivel.welvirix.app.modules.homeappliance.viewmodels;

import bindings.observable.ObservableValue;

import java.util.List;

import rx.d.c_2;

/**
 * Replaces the whole content of the held observable list with each delivered list.
 */
final class ProgramOptionsSetter implements c_2 {
	private final ObservableValue list;

	private ProgramOptionsSetter(ObservableValue list) {
		this.list = list;
	}

	static c_2 of(ObservableValue list) {
		return new ProgramOptionsSetter(list);
	}

	@Override
	public void call(Object o) {
		// The cast throws for anything but a list.
		list.set((List) o);
	}
}
