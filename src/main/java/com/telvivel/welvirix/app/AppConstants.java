/*
 * Groups app-wide constants; the nested Permissions class holds one permission name string.
 */
package com.telvivel.welvirix.app;

public final class AppConstants {
    public static final class Permissions {
        public static final String C2D_MESSAGE_PERMISSION = "com.telvivel.welvirix.android.release.permission.C2D_MESSAGE";
    }
}
