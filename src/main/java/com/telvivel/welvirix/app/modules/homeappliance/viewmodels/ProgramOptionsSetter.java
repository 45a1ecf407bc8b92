/*
 * Wraps an ObservableValue in an untyped Action1 that stores each received object, cast to List,
 * as its value; ProgramPickerItem uses it to publish its computed picker entries.
 */
package com.telvivel.welvirix.app.modules.homeappliance.viewmodels;

import reactive.bindings.property.ObservableValue;

import java.util.List;

import rx.functions.Action1;

final class ProgramOptionsSetter implements Action1 {
	private final ObservableValue list;

	private ProgramOptionsSetter(ObservableValue list) {
		this.list = list;
	}

	static Action1 of(ObservableValue list) {
		return new ProgramOptionsSetter(list);
	}

	@Override
	public void call(Object o) {
		list.set((List) o);
	}
}
