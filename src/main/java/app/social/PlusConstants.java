/*
 * Declares shared interface constants, implicitly public static final: an action string, an extra
 * key string and client version 2.
 */
package app.social;

import androidx.annotation.NonNull;

import com.google.android.gms.common.annotation.KeepForSdk;

@KeepForSdk
public interface PlusConstants {
  @KeepForSdk
  @NonNull
  String ACTION_MANAGE_APPS = "com.google.android.gms.plus.action.MANAGE_APPS";

  @KeepForSdk
  @NonNull
  String EXTRA_PRESELECTED_FILTER = "com.google.android.gms.extras.PRESELECTED_FILTER";

  @KeepForSdk
  int CLIENT_VERSION = 2;
}
