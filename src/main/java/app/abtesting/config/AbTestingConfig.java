/*
 * Holds compile-time constants for the A/B testing extension: a debug switch that is off, the
 * extension identifier, the build type and a store name.
 */
package app.abtesting.config;

public final class AbTestingConfig {
    public static final boolean DEBUG_ENABLED = false;
    public static final String EXTENSION_NAME = "com.telvivel.welvirix.shared.abtesting";
    public static final String BUILD_TYPE = "release";
    public static final String STORE_NAME = "appStore";
}
