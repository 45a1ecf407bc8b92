/*
 * Holds no members, and the private constructor prevents any instances.
 */
package app.config;

public final class Utils {
    private Utils() { }
}
