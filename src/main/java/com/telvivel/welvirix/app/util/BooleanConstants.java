/*
 * Fixed true and false suppliers, plus a case-sensitive check that the generated build type is
 * exactly "release".
 */
package com.telvivel.welvirix.app.util;

public class BooleanConstants {
    public static boolean alwaysTrue() {
        return true;
    }

    public static boolean alwaysFalse() {
        return false;
    }

    public static boolean isReleaseBuild() {
        return "release".equals(com.telvivel.welvirix.app.BuildConfig.BUILD_TYPE);
    }
}
