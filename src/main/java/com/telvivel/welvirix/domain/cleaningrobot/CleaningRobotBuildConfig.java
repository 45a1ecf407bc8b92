/*
 * Compile-time build constants for this module: debugging disabled, release build type, appStore
 * flavor and its package name.
 */
package com.telvivel.welvirix.domain.cleaningrobot;

public final class CleaningRobotBuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.telvivel.welvirix.domain.cleaningrobot";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "appStore";
}
