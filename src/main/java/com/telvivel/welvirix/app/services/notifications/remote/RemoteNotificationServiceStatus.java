package com.telvivel.welvirix.app.services.notifications.remote;

/**
 * Availability of a remote notification service on this device. OUTDATED means the service is
 * there but needs an update, so callers can offer one.
 */
public enum RemoteNotificationServiceStatus {
  AVAILABLE, OUTDATED, NOT_AVAILABLE
}
