package app.buildinfo;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
  public static final String PERSIST_API_PACKAGE = "com.telvivel.welvirix.core.persist.api";
}
