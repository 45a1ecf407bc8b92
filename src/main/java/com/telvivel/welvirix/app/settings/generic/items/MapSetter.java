/*
 * Rx action that stores each emitted item in the given observable value after casting it to Map. A
 * non-Map item throws ClassCastException. TimezoneCell uses it to publish its label map.
 */
package com.telvivel.welvirix.app.settings.generic.items;

import reactive.bindings.property.ObservableValue;

import java.util.Map;

import rx.functions.Action1;

final class MapSetter implements Action1 {

	private final ObservableValue target;

	private MapSetter(ObservableValue target) {
		this.target = target;
	}

	static Action1 create(ObservableValue target) {
		return new MapSetter(target);
	}

	@Override
    public void call(Object value) {
		target.set((Map) value);
	}
}
