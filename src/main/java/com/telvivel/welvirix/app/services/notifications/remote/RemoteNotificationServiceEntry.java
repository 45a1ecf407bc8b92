/*
 * Lists the supported remote notification services, each with an identifier and a settings label.
 * Each constant overrides createService to build its own service bound to the given listener; FCM
 * builds a FirebaseRemoteNotificationService.
 */
package com.telvivel.welvirix.app.services.notifications.remote;

import com.telvivel.welvirix.app.services.notifications.remote.firebase.FirebaseRemoteNotificationService;

/**
 * Enumeration entry for the remote notification services.
 */
public enum RemoteNotificationServiceEntry {

  FCM("FCM", "Firebase Cloud Messaging") {
    @Override
    public RemoteNotificationService createService(RemoteNotificationListener listener) {
      return new FirebaseRemoteNotificationService(listener);
    }
  };

  private final String identifier;
  private final String settingsLabel;

  public String getIdentifier() {
    return identifier;
  }

  public String getSettingsLabel() {
    return settingsLabel;
  }

  RemoteNotificationServiceEntry(final String identifier, String settingsLabel) {
    this.identifier = identifier;
    this.settingsLabel = settingsLabel;
  }

  public abstract RemoteNotificationService createService(RemoteNotificationListener listener);
}
