/*
 * Fixed build constants for this library module: debugging off, release build type, appStore
 * flavor, and its package name.
 */
package com.telvivel.welvirix.domain.automaticvitafresh;

public final class AutomaticVitaFreshBuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME =
      "com.telvivel.welvirix.domain.automaticvitafresh";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "appStore";
}
