/*
 * Checks and requests permissions through callbacks installed by setCallbacks, tagging each
 * request with a Permission purpose. The request methods return promises that resolve with a
 * Boolean, fail with a ServiceError and report Float progress; onPermissionResult takes the grant
 * results for a request code.
 */
package com.telvivel.welvirix.app.services.permissions;

import androidx.annotation.NonNull;

import com.telvivel.welvirix.app.services.errors.ServiceError;

import org.jdeferred.Promise;

public interface PermissionService {
    void setCallbacks(PermissionCallbacks callbacks);

    boolean isPermissionGranted(String permission);

    void askPermission(String permission, Permission purpose);

    void askPermissions(String[] permission, Permission purpose);

    Promise<Boolean, ServiceError, Float> requestPermission(String permission, Permission purpose, boolean overridePermanentDenial);

    Promise<Boolean, ServiceError, Float> requestPermissions(String[] permissions, Permission purpose, boolean overridePermanentDenial);

    void onPermissionResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);
}
