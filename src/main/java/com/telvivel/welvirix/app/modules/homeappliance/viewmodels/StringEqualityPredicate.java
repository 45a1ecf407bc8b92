/*
 * Rx predicate giving Boolean true for an item equal to the fixed string; a null item gives false,
 * a non-String item throws ClassCastException.
 */
package com.telvivel.welvirix.app.modules.homeappliance.viewmodels;

import rx.functions.Func1;

// checks whether a value equals the expected string
final class StringEqualityPredicate implements Func1 {
	private final String expected;

	private StringEqualityPredicate(String expected) {
		this.expected = expected;
	}

	static Func1 of(String expected) {
		return new StringEqualityPredicate(expected);
	}

	@Override
	public Object call(Object o) {
		return expected.equals((String) o);
	}
}
