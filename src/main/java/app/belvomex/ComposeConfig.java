/*
 * Constant build settings: a library package name, the release build type, and debug switched off.
 */
package app.belvomex;

public final class ComposeConfig {
    public static final String libraryPackage = "org.koin.androidx.compose";
    public static final String buildType = "release";
    public static final boolean isDebug = false;
}
