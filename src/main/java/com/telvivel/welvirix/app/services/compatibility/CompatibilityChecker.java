package com.telvivel.welvirix.app.services.compatibility;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvivel.welvirix.app.utils.ResourceHelper;

/**
 * The device side of the app-supported check (AppContainer.checkAppSupported, its only caller):
 * the cloud says whether this app version is supported, this says whether the device can run it.
 * Written from that caller: the device is compatible when its Android version is at least the
 * lowest one the installed app declares.
 */
public final class CompatibilityChecker {

    private CompatibilityChecker() {
    }

    public static boolean isCompatible(@Nullable Context context, @NonNull ResourceHelper resources) {
        if (context == null) {
            return true;
        }
        final ApplicationInfo info = context.getApplicationInfo();
        if (info == null) {
            return true;
        }
        return Build.VERSION.SDK_INT >= info.minSdkVersion;
    }
}
