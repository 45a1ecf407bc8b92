package com.telvivel.welvirix.app.control_dialogs;

import androidx.annotation.NonNull;

/**
 * A tab model contains ids and title
 */
public interface TabModel {
  @NonNull
  String getTitle();

  /**
   * Compared with equals against the selected tab id, so ids should be unique within one dialog.
   */
  @NonNull
  String getId();
}
