/*
 * Compile-time constants describing this release build, readable anywhere without an instance
 * since the final class holds only static fields.
 */
package com.telvivel.welvirix.app;

public final class BuildInfo {

    public static final String PACKAGE_NAME = "com.telvivel.welvirix.android.release";

    public static final String BUILD_TYPE = "release";

    public static final String DISTRIBUTION_CHANNEL = "appStore";

    public static final int VERSION_CODE = 31210;

    public static final String VERSION_NAME = "4.3.1";

    public static final boolean DEBUG_BUILD = false;

    public static final String EXTRA_CONFIG = null;

}
