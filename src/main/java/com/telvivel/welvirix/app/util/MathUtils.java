package com.telvivel.welvirix.app.util;

public class MathUtils {

    // Smallest Common Multiple, a.k.a Least Common Multiple
    public static int lcm(int x, int y) {
        // Dividing before multiplying keeps lcm(50000, 50000) from overflowing int.
        return (x / gcd(x, y)) * y;
    }

    // Greatest Common Divisor, a.k.a Greatest Common Factor
    public static int gcd(int x, int y) {
        // Subtraction form of Euclid: loops forever if either argument is zero or negative.
        // Example: gcd(12, 18) goes 12,6 then 6,6, giving 6.
        int a = x, b = y;

        while (a != b) {
            if (a > b)
                a -= b;
            else
                b -= a;
        }
        return a;
    }
}
