/*
 * Immutable pair of a number and its formatted text; either part may be null.
 */
package com.telvivel.welvirix.app.services.units;

import androidx.annotation.Nullable;

public class FormattedValue<T extends Number> {
	@Nullable
	private final T value;
	@Nullable
	private final String text;

	public FormattedValue(@Nullable T value, @Nullable String text) {
		this.value = value;
		this.text = text;
	}

	@Nullable
	public T getValue() {
		return value;
	}

	@Nullable
	public String getText() {
		return text;
	}
}
