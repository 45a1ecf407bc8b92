/*
 * Hooks a host implements to check a permission, decide whether to show details, and request
 * several permissions under one code.
 */
package com.telvivel.welvirix.app.services.permissions;

import androidx.annotation.NonNull;

public interface PermissionCallbacks {
    boolean isPermissionGranted(@NonNull String permission);

    boolean shouldShowDetailedInformation(@NonNull String permission);

    void askForPermissions(@NonNull String[] permissions, int requestCode);
}
