package app.social;

import androidx.annotation.NonNull;

import sdk.SdkApi;

@SdkApi
public interface PlusConstants {
  @SdkApi
  @NonNull
  String ACTION_MANAGE_APPS = "com.google.android.gms.plus.action.MANAGE_APPS";

  @SdkApi
  @NonNull
  String EXTRA_PRESELECTED_FILTER = "com.google.android.gms.extras.PRESELECTED_FILTER";

  /**
   * Interface fields are implicitly static and final, so callers inline this value.
   */
  @SdkApi
  int CLIENT_VERSION = 2;
}
