/*
 * Compares doubles with a tolerance set by the shared EPSILON constant, and snaps a value onto
 * evenly spaced steps between a minimum and a maximum. snapToStep shifts the value into a
 * zero-based range and leaves the rounding and clamping to snapToStepUnitless.
 */
package com.telvivel.welvirix.app.util;

public class DoubleUtils {

    public static final double EPSILON = 9.99999993922529e-09;

    public static boolean isEqual(double a, double b) {
        return Math.abs(a - b) < EPSILON;
    }

    public static boolean isGreater(double a, double b) {
        return (a - EPSILON > b) && (a + EPSILON > b);
    }

    public static boolean isLess(double a, double b) {
        return (a - EPSILON < b) && (a + EPSILON < b);
    }

    // rounds value to the nearest step counted from min, clamped between min and the last step not above max
    public static Double snapToStep(Double value, double min, double max, double increment) {
        value = min + snapToStepUnitless(value - min, increment, max - min);

        return value;
    }

    /**
     * Example: min 2, max 10, increment 2.5 and value 12 give base 10, rounded 4 and maxUnitless
     * floor(8 / 2.5) = 3, so the step is clamped to 3 and snapToStep returns 2 + 7.5 = 9.5.
     */
    private static double snapToStepUnitless(double base, double increment, double defaultMax) {
        double rounded = Math.round(base / increment);
        double maxUnitless = Math.floor(defaultMax / increment);
        return increment * Math.min(Math.max(rounded,0), maxUnitless);
    }
}
