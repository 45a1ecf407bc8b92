package com.telvivel.welvirix.app.services.permissions;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.jdeferred.Promise;

/**
 * Central manager for handling permissions.
 */
public interface PermissionManager {

  /**
   * Checks if the given permissions has been granted.
   *
   * @param permission The permission to check.
   * @return True, if it has been granted, false otherwise.
   */
  boolean isGranted(@NonNull String permission);

  /**
   * Requests a single permission from the end user, which will be issued to the operating system.
   * <p>
   * If the operation has further details to share, e.g. because unexpected failures happened, a
   * respective error code will be supplied.
   * </p>
   *
   * @param permission The permission to request.
   * @param permissionIdentifier The app specific permission identifier
   * @param ignoreRationale Ignore rationale to explain permission requirements.
   * @return A promise for later processes.
   * @see com.telvivel.welvirix.app.services.error.InternalErrorCode#PERMISSION_NOT_GRANTED
   * @see com.telvivel.welvirix.app.services.error.InternalErrorCode#PERMISSION_REQUESTED_MULTIPLE_TIMES
   */
  @NonNull
  Promise<Boolean, com.telvivel.welvirix.app.services.error.Error, Float> requestPermission(
      @NonNull String permission, @NonNull final PermissionIdentifier permissionIdentifier,
      boolean ignoreRationale);

  /**
   * Requests some permission from the end user, which will be issued to the operating system.
   * <p>
   * If the operation has further details to share, e.g. because unexpected failures happened, a
   * respective error code will be supplied.
   * </p>
   *
   * @param permissions The permissions to request.
   * @param permissionIdentifier The app specific permission identifier
   * @param ignoreRationale Ignore rationale to explain permission requirements.
   * @return A promise for later processes.
   * @see com.telvivel.welvirix.app.services.error.InternalErrorCode#PERMISSION_NOT_GRANTED
   * @see com.telvivel.welvirix.app.services.error.InternalErrorCode#PERMISSION_REQUESTED_MULTIPLE_TIMES
   */
  @NonNull
  Promise<Boolean, com.telvivel.welvirix.app.services.error.Error, Float> requestPermissions(
      @NonNull String[] permissions, @NonNull final PermissionIdentifier permissionIdentifier,
      boolean ignoreRationale);

  /**
   * Sets the delegate to use to communicate with the operating system.
   *
   * @param delegate The new delegate, or null for leaving the manager unable to communicate.
   */
  void setDelegate(@Nullable PermissionDelegate delegate);

  /**
   * Callback method that reviews permission requests and processes the result.
   *
   * @param requestCode The unique code of the original request
   * @param permissions The requested permissions
   * @param grantResults The granting result
   * @see android.app.Activity#onRequestPermissionsResult(int, String[], int[])
   */
  void onRequestPermissionsResult(final int requestCode,
                                  @NonNull final String[] permissions,
                                  @NonNull final int[] grantResults);

}
