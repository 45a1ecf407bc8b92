package com.telvivel.welvirix.app.util;

/**
 * Float helpers for tolerant comparison and for snapping values onto a step scale.
 */
public class FloatMath {
    private static final Float PRECISION = .00000001f; // increase if needed

    /**
     * compare 2 float values
     * @param f1 a Float
     * @param f2 a Float
     * @return whether the floats are equal up to precision
     */
    public static boolean floatsEqual(Float f1, Float f2) {
        // Two nulls count as equal, and null against a value is decided by ObjectUtils; two values
        // are equal when they differ by less than PRECISION.
        return f1 != null && f2 != null ? Math.abs(f1 - f2) < PRECISION : ObjectUtils.isEqual(f1, f2);
    }

    /**
     * Rounds the given Float value to the nearest step on the given scale.
     * @param value The Float value to be snapped to a step.
     * @param min The minimum value of the scale to operate on.
     * @param max The maximum value of the scale to operate on.
     * @param base The base step size for which the value will snap to.
     * @return The Float value on the scale after snapping.
     */
    public static Float snapToStep(Float value, Float min, Float max, Float base) {
        // Number of whole steps that fit in the range, e.g. min 0, max 10, base 3 gives 3 (last
        // step 9).
        double stepCount = Math.floor((max - min) / base);
        int target = Math.round((value - min) / base);
        // Clamps the step to [0, stepCount]: with value 11 in that example, target 4 becomes 3, so
        // 9 is returned.
        double validatedStep = Math.min(stepCount, Math.max(target, 0));
        return (float) (min + base * validatedStep);
    }
}
