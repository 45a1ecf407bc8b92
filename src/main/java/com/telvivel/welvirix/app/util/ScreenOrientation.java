/*
 * Requests landscape, portrait or user-chosen orientation for an activity through Android's
 * requested-orientation setting.
 */
package com.telvivel.welvirix.app.util;

import android.app.Activity;
import android.content.pm.ActivityInfo;

public class ScreenOrientation {

    public static void setLandscape(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    public static void setPortrait(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public static void setUserOrientation(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
    }

    /**
     * Locks to portrait only when DeviceInfo reports a phone; otherwise the current requested
     * orientation is left as it is.
     */
    public static void setPortraitIfRequired(Activity activity) {
        if (DeviceInfo.isPhone(activity)) {
            ScreenOrientation.setPortrait(activity);
        }
    }
}
