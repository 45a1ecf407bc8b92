/*
 * Raw Func1 that returns whether its argument equals a Boolean captured when it was created.
 */
package com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell;

import rx.functions.Func1;

final class BooleanMatchFunc implements Func1 {

	private final Boolean value;

	private BooleanMatchFunc(Boolean value) {
		this.value = value;
	}

	static Func1 create(Boolean value) {
		return new BooleanMatchFunc(value);
	}

	@Override
	public Object call(Object b) {
		// A null captured value throws NullPointerException here; a null argument just gives
		// false, and a non-Boolean argument fails the cast.
		return value.equals((Boolean) b);
	}
}
