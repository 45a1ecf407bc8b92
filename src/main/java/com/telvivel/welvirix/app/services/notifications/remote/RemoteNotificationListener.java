package com.telvivel.welvirix.app.services.notifications.remote;

/**
 * Receives the token that a remote notification service hands out for this device.
 */
public interface RemoteNotificationListener {

  /**
   * @param token The new token, or null when the service returned none.
   */
  void onTokenReceived(String token);
}
