/*
 * Computes the greatest common divisor by repeated subtraction and the least common multiple from
 * it.
 */
package com.telvivel.welvirix.app.utils;

public final class MathUtils {

    private MathUtils() {

    }

    public static int gcd(int number1, int number2) {
        int m = number1, n = number2;
        while (m != n)
            if (m > n)
                m = m - n;
            else
                n = n - m;

        return m;
    }

    public static int lcm(int number1, int number2) {
        // Dividing first keeps the product smaller: lcm(4, 6) is 4 / 2 * 6 = 12.
        return (number1 / gcd(number1, number2)) * number2;
    }
}
