package com.telvivel.welvirix.app.utils;

import com.telvivel.welvirix.app.util.ObjectUtils;

public final class FloatUtils {

	private FloatUtils() {
		// Use static methods
	}

	/**
	 * Compares two {@link Float}s for equality with the precision of <code>0.00000001f</code>. Also {@link Float} <code>null</code> values are handled.
	 *
	 * @param float1 the first {@link Float} value to compare for equality
	 * @param float2 the second {@link Float} value to compare for equality
	 * @return <code>true</code> if both values are <code>null</code> or if the difference between the values is less than <code>0.00000001f</code>
	 */
	public static boolean equalFloats(Float float1, Float float2) {
		// For values of magnitude 1 or more, 1e-8 is below the float spacing (about 1.2e-7 at
		// 1.0), so the check there acts as exact equality.
		float precision = 0.00000001f;
		// When either value is null, the result comes from ObjectUtils.isEqual.
		return float1 != null && float2 != null ? Math.abs(float1 - float2) < precision : ObjectUtils.isEqual(float1, float2);
	}

	/**
	 * Calculates a value to snap a value to a valid step considering the minimum of the range
	 * Assumes that minumum is a valid state.
	 * E.g. min: 6, max: 12, step: 1, value 12.1
	 * It will snap to 12, because min is the start value and 12 is the largest valid step within the range.
	 *
	 * @param value The value to snap to a valid step.
	 * @param min   The minimum of the range.
	 * @param max   The maximum of the range.
	 * @param step  The step value to snap to.
	 * @return The new snapping value.
	 */
	public static Float snapToStep(Float value, Float min, Float max, Float step) {
		// All arguments must be non-null, since unboxing throws otherwise. Example: min 6, max 12,
		// step 0.5, value 8.3 gives round(4.6) = 5 steps, which is 8.5. Values below min clamp to
		// 0 steps, so they return min.
		int steps = Math.round((value - min) / step);
		double clampedSteps = Math.min(Math.max(steps, 0), Math.floor((max - min) / step));
		return (float) (min + (step * clampedSteps));
	}
}
