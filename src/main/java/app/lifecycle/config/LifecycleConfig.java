/*
 * Holds compile-time constants for the lifecycle module: a debug switch that is off, the extension
 * package name, build type, bundle name and group, platform, and a version code and name.
 */
package app.lifecycle.config;

public final class LifecycleConfig {
    /**
     * These static final constants are inlined into callers at compile time, so changing any of
     * them takes effect only after dependent code is recompiled.
     */
    public static final boolean DEBUG_ENABLED = false;
    /** Package name of the Lifecycle module */
    public static final String EXTENSION_NAME = "com.adobe.marketing.mobile.lifecycle";

    public static final String BUILD_TYPE = "release";
    public static final String BUNDLE_NAME = "phoneCoreBundle";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
    public static final String PLATFORM = "phone";
    public static final String BUNDLE_GROUP = "coreBundle";
}
