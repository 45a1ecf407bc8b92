package com.telvivel.welvirix.app.services.notifications.remote;

import android.app.Activity;
import android.content.Context;

/**
 * Base class of the remote notification services (see {@link RemoteNotificationServiceEntry}).
 * A service requests and deletes the device token, and reports new tokens to its listener.
 */
public abstract class RemoteNotificationService {

  /**
   * Can be null, in which case tokens are not reported.
   */
  protected RemoteNotificationListener listener;

  protected RemoteNotificationService(RemoteNotificationListener listener) {
    this.listener = listener;
  }

  /**
   * @return Whether the service can be used on this device.
   */
  public abstract RemoteNotificationServiceStatus getAvailability(Context context);

  /**
   * Requests a token; the listener receives it once it is there.
   */
  public abstract void requestToken(Context context);

  /**
   * Deletes the current token, so the device gets no more notifications through this service.
   */
  public abstract void deleteToken(Context context);

  /**
   * Shows the dialog that lets the user install or update what the service needs.
   */
  public abstract void showPlayServicesErrorDialog(Activity activity);
}
