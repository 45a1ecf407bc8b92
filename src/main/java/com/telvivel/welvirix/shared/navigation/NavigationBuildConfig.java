/*
 * Compile-time constants for this module: debug disabled, its package name, and release build
 * type.
 */
package com.telvivel.welvirix.shared.navigation;

public final class NavigationBuildConfig {
    public static final boolean DEBUG = false;
    public static final String PACKAGE_NAME = "com.telvivel.welvirix.shared.navigation";
    public static final String BUILD_TYPE = "release";
}
