/*
 * Requests fixed or user-driven screen orientations for an activity. Every public method goes
 * through setOrientation, which calls Activity.setRequestedOrientation and logs the failure
 * instead of throwing.
 */
package com.telvivel.welvirix.app.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import androidx.annotation.NonNull;

import app.logging2.LoggerKt2;
import app.logging2.TaggedLogger;

public final class ScreenOrientation {

    private static final TaggedLogger logger = LoggerKt2.loggerForClass(ScreenOrientation.class);

    private ScreenOrientation() {
    }

    public static void lockLandscape(@NonNull Activity activity) {
        setOrientation(activity, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    public static void lockPortrait(@NonNull Activity activity) {
        setOrientation(activity, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Locks the app in portrait, same as {@link #lockPortrait(Activity)}.
     */
    public static void lockPortraitDefault(@NonNull Activity activity) {
        lockPortrait(activity);
    }

    private static void setOrientation(@NonNull Activity activity, int requestedOrientation) {
        try {
            activity.setRequestedOrientation(requestedOrientation);
        } catch (Exception ex) {
            logger.info("Failed to lock orientation with exception " + ex.getMessage());
        }
    }

    /**
     * Uses the user's preferred orientation.
     */
    public static void lockToUserOrientation(@NonNull Activity activity) {
        // SCREEN_ORIENTATION_USER follows the user's rotation setting rather than a fixed
        // orientation.
        setOrientation(activity, ActivityInfo.SCREEN_ORIENTATION_USER);
    }
}
