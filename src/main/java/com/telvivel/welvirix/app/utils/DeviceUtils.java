/*
 * Static helpers that read device facts and adjust an activity's window. Values come straight from
 * secure settings, the build constants or the current resource configuration, and no state is kept
 * between calls. The two deprecated layout checks return fixed results, the second being the
 * negation of the first.
 */
package com.telvivel.welvirix.app.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.provider.Settings;
import android.view.WindowManager;

import androidx.annotation.NonNull;

public class DeviceUtils {

    /**
     * Private so the class is used only through its static methods.
     */
    private DeviceUtils() {
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getDeviceModel() {
        return android.os.Build.MODEL;
    }

    public static boolean isLandscape(@NonNull Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Always returns true.
     */
    @Deprecated
    public static boolean supportsLegacyLayout(@NonNull Context context) {
        return true;
    }

    /**
     * Always returns false.
     */
    @Deprecated
    public static boolean requiresLegacyLayout(@NonNull Context context) {
        return !supportsLegacyLayout(context);
    }

    /**
     * A null activity does nothing, while keepScreenOn is unboxed in the if and so must not be
     * null.
     */
    public static void setKeepScreenOn(Activity activity, Boolean keepScreenOn) {
        if (activity != null) {
            if (keepScreenOn) {
                // The flag is set on the activity's window, so it applies only to that window.
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } else {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        }
    }

}
