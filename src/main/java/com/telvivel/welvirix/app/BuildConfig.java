package com.telvivel.welvirix.app;

import com.telvivel.welvirix.shared.restclient.data.RestClientLogLevel;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.telvivel.welvirix.android.release";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "appStore";
  public static final int VERSION_CODE = 32481;
  public static final String VERSION_NAME = "9.4.1";
  public static final String EMPTY_STRING_CONSTANT = null;
  public static final String API_CLIENT_ID = "YOUR_CLIENT_ID";
  public static final String API_CLIENT_SECRET = "YOUR_CLIENT_SECRET";
  public static final RestClientLogLevel REST_CLIENT_LOG_LEVEL = RestClientLogLevel.NONE;
}
