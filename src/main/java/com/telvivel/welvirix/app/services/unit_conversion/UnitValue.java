/*
 * Pairs a number that may be null with a unit label that may be null, both held in final fields
 * that only the constructor sets.
 */
package com.telvivel.welvirix.app.services.unit_conversion;

import androidx.annotation.Nullable;

public class UnitValue<T extends Number> {

	@Nullable
	private final T value;

	@Nullable
	private final String unit;

	public UnitValue(@Nullable T value, @Nullable String unit) {
		this.value = value;
		this.unit = unit;
	}

	@Nullable
	public String getUnit() {
		return unit;
	}

	@Nullable
	public T getValue() {
		return value;
	}

}
