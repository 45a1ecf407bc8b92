/*
 * Static helpers that answer device questions: phone versus tablet from one boolean resource,
 * orientation from the current configuration, model and Android ID from platform APIs, and the
 * keep-screen-on flag of an activity window.
 */
package com.telvivel.welvirix.app.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.provider.Settings;
import androidx.annotation.NonNull;
import android.view.WindowManager;

import com.telvivel.welvirix.android.release.R;

public class DeviceInfo {

    public static boolean isPhone(@NonNull Context context) {
        return context.getResources().getBoolean(R.bool.isPhone);
    }

    public static boolean isTablet(@NonNull Context context) {
        // Negates the same resource that isPhone reads, so for a given context exactly one of the
        // two methods returns true.
        return !context.getResources().getBoolean(R.bool.isPhone);
    }

    public static boolean isLandscape(@NonNull Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * A null activity is a no-op, but keepScreenOn is unboxed, so a null Boolean would throw.
     * Clearing the flag gives the window back the normal screen timeout.
     */
    public static void setKeepScreenOn(Activity activity, Boolean keepScreenOn) {
        if (activity != null) {
            if (keepScreenOn) {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
            else {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        }
    }
}
