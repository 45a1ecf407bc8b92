/*
 * Operating-system side of permission handling: raising the system request, asking about rationale
 * and checking grants.
 */
package com.telvivel.welvirix.app.services.permissions;

import androidx.annotation.NonNull;

public interface PermissionDelegate {

  void requestSystemPermissions(@NonNull final String[] permissions, final int requestCode);

  boolean shouldShowRationale(@NonNull final String permission);

  boolean hasPermission(@NonNull String permission);
}
