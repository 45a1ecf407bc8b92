package app.config3;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.example.devicehub.shared.database";
  public static final String BUILD_TYPE = "release";
}
