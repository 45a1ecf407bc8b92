/*
 * Keeps one remote notification service for the entry currently chosen by the hub backend store
 * and swaps it whenever that entry changes. Each service is created with sendRegIdToHca as its
 * listener, so every token it reports goes to the REST client and is then stored in regId. regId
 * reads "N/A" from a reset until the next token arrives. Status, register, unregister and update
 * calls act on whichever service is current and only log when there is none.
 */
package com.telvivel.welvirix.app.services.notifications.remote;

import android.app.Activity;
import android.content.Context;

import com.telvivel.welvirix.app.base.LoggingBinder;
import com.telvivel.welvirix.app.services.localization.multihub.HubBackendStore;
import com.telvivel.welvirix.app.services.rest.RestClient;

import app.logging2.LoggerKt2;
import app.logging2.TaggedLogger;
import app.properties.BaseProperty;
import app.properties.ValueProperty;
import app.bindings.android.SavedProperty;
import app.bindings.android.ViewEnabledBinder;

/**
 * Helper class to manage the remote notification services.
 */
public class RemoteNotificationManager {

  private static final TaggedLogger LOG = LoggerKt2.loggerForClass(RemoteNotificationManager.class);

  private RemoteNotificationService service;
  private RemoteNotificationServiceEntry serviceEntry;

  private final ViewEnabledBinder bindingAdapter = new LoggingBinder();
  private final HubBackendStore multihubManager;
  private final Context context;
  private final RestClient restClient;

  @SavedProperty
  public BaseProperty<String> regId = ValueProperty.create("N/A");

  public RemoteNotificationManager(Context context, HubBackendStore multihubManager,
                                   RestClient restClient) {
    LOG.warn("RemoteNotificationManager");

    this.context = context;
    this.multihubManager = multihubManager;
    this.restClient = restClient;
    // Every emitted entry goes through switchService, so the service follows changes made
    // elsewhere in the app.
    bindingAdapter.subscribeBinding(multihubManager.observeNotificationEntry(),  this::switchService);
  }

  private void switchService(RemoteNotificationServiceEntry serviceEntry) {
    // Re-emitting the same entry is ignored, which keeps an existing registration intact.
    if(this.serviceEntry != serviceEntry) {
      this.serviceEntry = serviceEntry;
      if(service != null && context != null) {
        // The old service's token is deleted before the reference is dropped; a null entry leaves
        // no service at all.
        unregister(context);
        service = null;
      }

      if(serviceEntry != null) {
        service = serviceEntry.createService(this::sendRegIdToHca);
      }
    }
  }

  /**
   * Retrieves the current status of the remote notification services.
   *
   * @return The current status
   */
  public RemoteNotificationServiceStatus checkServiceStatus(Context context) {

    if (service != null) {
      return service.getAvailability(context);
    }

    LOG.verbose("No remote notification service available to handle 'checkServiceStatus'");
    return RemoteNotificationServiceStatus.NOT_AVAILABLE;
  }

  /**
   * Tells the remote notification service to register.
   */
  public void register(Context context) {
    LOG.warn("registerAtRemoteNotificationService");
    if(service == null) {
      // Covers a register call made before any entry was observed by pulling the store's current
      // entry directly.
      switchService(multihubManager.getNotificationEntry());
    }

    if (service != null) {
      // Reset first, so regId shows a real value only once the new token arrives through
      // sendRegIdToHca.
      regId.set("N/A");
      service.requestToken(context);
    } else {
      LOG.verbose("No remote notification service available to handle 'registerService'");
    }
  }

  public void sendRegIdToHca(String registrationId) {
    LOG.warn("Sending regId to HCA: {}", registrationId);
    // The token goes to the backend before it is stored, so regId keeps its old value if this call
    // throws.
    restClient.getSmartDevice(registrationId);
    regId.set(registrationId);
  }

  /**
   * Tells the remote notification service to unregister.
   */
  public void unregister(Context context) {
    if (service != null) {
      regId.set("N/A");
      service.deleteToken(context);
    } else {
      LOG.verbose("No remote notification service available to handle 'unregisterService'");
    }
  }

  /**
   * Tries to perform an update of all required remote notification services.
   */
  public void updateServices(Activity host) {
    if (service != null) {
      service.showPlayServicesErrorDialog(host);
    } else {
      LOG.verbose("No remote notification service available to handle 'updateServices'");
    }
  }

}
