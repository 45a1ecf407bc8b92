package com.telvivel.welvirix.app.services.permissions;

import android.support.annotation.af;

public interface PermissionCallbacks {
    boolean isPermissionGranted(@af String permission);

    boolean shouldShowDetailedInformation(@af String permission);

    /**
     * requestCode is passed back unchanged to onPermissionResult.
     */
    void askForPermissions(@af String[] permissions, int requestCode);
}
