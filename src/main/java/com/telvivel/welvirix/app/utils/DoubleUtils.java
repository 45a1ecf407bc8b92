package com.telvivel.welvirix.app.utils;

public class DoubleUtils {

    /**
     * The epsilon value that is used to compare numbers by their double representations.
     */
    public static final double EPSILON = 0.00000001f;

    /**
     * Private constructor to prevent instantiation.
     */
    private DoubleUtils() {
    }

    /**
     * Compares two double values and returns {@code true} if and only if
     * they are numerically equal.
     * <p>
     * This method just compares the underlying double values and not the
     * corresponding BigDecimal - Values (e.g. "2.00" and "2.000" would be
     * treated as equal).
     *
     * @param number1 The first number.
     * @param number2 The second number.
     * @return {@code true} if and only if the arguments
     * represent numerically equal values; {@code false} otherwise.
     */
    public static boolean isEqual(double number1, double number2) {
        // Strict bound: a difference of 0.000000005 counts as equal, but a difference of 0.001
        // does not.
        return Math.abs(number1 - number2) < EPSILON;
    }

    /**
     * Compares two double values and returns {@code true} if and only if
     * the first double value is numerically greater than the second one.
     * <p>
     * This method uses a delta to determine whether a value is greater than the
     * other.
     *
     * @param number1 The first number.
     * @param number2 The second number.
     * @return {@code true} if and only if the first value is numerically greater than the
     * second one; {@code false} otherwise.
     */
    public static boolean isGreater(double number1, double number2) {
        // True only when number1 exceeds number2 by more than EPSILON, so values within EPSILON
        // are never greater.
        return (number1 - EPSILON) > number2 && (number1 + EPSILON) > number2;
    }

    /**
     * Compares two double values and returns {@code true} if and only if
     * the first double value is numerically greater or equal than the second one.
     * <p>
     * This method uses a delta to determine whether a value is greater than the
     * other.
     *
     * @param number1 The first number.
     * @param number2 The second number.
     * @return {@code true} if and only if the first value is numerically greater or equal than
     * the second one; {@code false} otherwise.
     */
    public static boolean isGreaterOrEqual(double number1, double number2) {
        // Values within EPSILON of each other count as equal here, so (1.0, 1.000000005) gives
        // true.
        return isGreater(number1, number2) || isEqual(number1, number2);
    }

    /**
     * Compares two double values and returns {@code true} if and only if
     * the first double value is numerically less than the second one.
     * <p>
     * This method uses a delta to determine whether a value is less than the
     * other.
     *
     * @param number1 The first number.
     * @param number2 The second number.
     * @return {@code true} if and only if the first value is numerically less than the
     * second one; {@code false} otherwise.
     */
    public static boolean isLess(double number1, double number2) {
        // True only when number1 is below number2 by more than EPSILON.
        return (number1 - EPSILON) < number2 && (number1 + EPSILON) < number2;
    }

    /**
     * Compares two double values and returns {@code true} if and only if
     * the first double value is numerically less or equal than the second one.
     * <p>
     * This method uses a delta to determine whether a value is less than the
     * other.
     *
     * @param number1 The first number.
     * @param number2 The second number.
     * @return {@code true} if and only if the first value is numerically less or equal than
     * the second one; {@code false} otherwise.
     */
    public static boolean isLessOrEqual(double number1, double number2) {
        return isLess(number1, number2) || isEqual(number1, number2);
    }

    /**
     * Converts {@link Integer}, {@link Double} and {@link String} values to {@link Double},
     * {@code null} in all other cases.
     *
     * @param value The value to convert.
     * @return Returns the converted value or {@code null}.
     */
    public static Double toDouble(Object value) {
        // A null value passes every instanceof check and returns null. Long, Float and other
        // Number types also return null.
        if (value instanceof Double) {
            return (Double) value;
        } else if (value instanceof Integer) {
            return (double) (Integer) value;
        } else if (value instanceof String) {
            // Throws NumberFormatException for a string that is not a number.
            return Double.parseDouble((String) value);
        } else {
            return null;
        }
    }

    /**
     * Snaps the given {@code value} to the given {@code increment}.
     *
     * @param value     The value to snap.
     * @param min       The min = 0 point for snapping.
     * @param max       The max to use for snapping.
     * @param increment The increment to snap to.
     * @return the snapped value.
     */
    public static Double snapToStep(Double value, double min, double max, double increment) {
        // Example: value 7.4, min 0, max 10, increment 3 gives round(2.47) = 2 steps, so 6. Value
        // 11 gives 4 steps, capped at floor(10 / 3) = 3, so 9. Max itself is returned only if it
        // lies on a step.
        double steps = Math.round((value - min) / increment);
        // Values below min snap to min. A null value throws on unboxing.
        steps = Math.max(steps, 0);
        steps = Math.min(steps, Math.floor((max - min) / increment));
        return min + steps * increment;
    }

}
