/*
 * Snaps a value onto a step grid that starts at minimum, clamped to the range.
 */
package com.telvivel.welvirix.app.util;

public class RangeMath {
	public static Integer clampToStep(Integer value, Integer minimum, Integer maximum, Integer stepSize) {
		// Integer division rounds down: 17 in 10..30, step 5 gives 15.
		return minimum + (stepSize * Math.min(Math.max((value - minimum) / stepSize, 0), (maximum - minimum) / stepSize));
	}
}
