/*
 * Owns at most one active notification provider and replaces it whenever the backend selector
 * emits a different service type, unregistering the old provider first. Public calls are forwarded
 * to that provider, or logged and answered with defaults when none exists. Each provider's
 * listener routes a new registration id into sendRegistrationId, which hands it to the REST client
 * and publishes it through registrationId.
 */
package com.telvivel.welvirix.app.services.remote_notifications;

import android.app.Activity;
import android.content.Context;

import bindings.Binder;
import view.binding.SavedProperty;
import reactive.bindings.property.BaseObservable;
import reactive.bindings.property.ObservableValue;

import com.telvivel.welvirix.app.services.localization.settings.BackendSelector;
import com.telvivel.welvirix.app.services.rest.ServiceApi;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.functions.Action1;

/**
 * This class manages all remote notification service related stuff:
 * <p>
 * - Create the most suitable {@link NotificationServiceProvider} depending on current location
 * - Register user at the selected remote notification service
 * - Check the status of a remote notification service
 * - Update/install a remote notification service
 * - Send user's "registration-Id" to hca-service
 * - Unregister user's current remote notification service
 */
public class RemoteNotificationManager {

    private final static Logger LOG = LoggerFactory.getLogger(RemoteNotificationManager.class);

    /**
     * Keeps the constructor's subscription to the selector's service-type stream.
     */
    private final Binder subscriptions = new Binder();

    /**
     * Reset to "N/A" whenever registration or unregistration starts, so observers never see a
     * stale id, and updated after a new id has been sent.
     */
    @SavedProperty
    public ObservableValue<String> registrationId = BaseObservable.create("N/A");

    private final Context context;
    private final BackendSelector backendSelector;
    private final ServiceApi hcaClient;
    /**
     * Stays null for a type whose createProvider returns null.
     */
    private NotificationServiceProvider service;
    private ServiceType serviceType;

    public RemoteNotificationManager(final Context context, final BackendSelector backendSelector, final ServiceApi hcaClient) {
        LOG.trace("RemoteNotificationManager");

        this.context = context;
        this.backendSelector = backendSelector;
        this.hcaClient = hcaClient;

        subscriptions.bind(backendSelector.observeNotificationService(), (Action1<ServiceType>) serviceType -> switchService(serviceType));
    }

    public void registerService(final Context context) {
        LOG.trace("registerAtRemoteNotificationService");

        // Falls back to the selector's current type when nothing has created a provider yet; if
        // that type matches the remembered one, switchService changes nothing and the warning
        // below fires.
        if (service == null)
            switchService(backendSelector.getNotificationService());

        if (service != null) {
            registrationId.set("N/A");
            service.registerService(context);
        } else {
            LOG.warn("No remote notification service available to handle 'registerService'");
        }
    }

    public void unregisterService(final Context context) {

        if (service != null) {
            registrationId.set("N/A");
            service.unregisterService(context);
        } else
            LOG.warn("No remote notification service available to handle 'unregisterService'");
    }

    public AvailabilityStatus checkServiceStatus(Context context) {

        if (service != null)
            return service.checkServiceStatus(context);
        else
            LOG.warn("No remote notification service available to handle 'checkServiceStatus'");

        return AvailabilityStatus.NOT_AVAILABLE;
    }

    public void updateServices(final Activity activity) {
        if (service != null) {
            service.updateServices(activity);
        } else
            LOG.warn("No remote notification service available to handle 'updateServices'");
    }

    public void sendRegistrationId(final String registrationId) {
        // For GCM this runs on the registration worker thread, because the provider calls its
        // listener from that thread.
        LOG.trace("Sending regId to HCA: " + registrationId);
        hcaClient.fetchSmartDevice(registrationId);
        this.registrationId.set(registrationId);
    }

    private void switchService(ServiceType serviceType) {

        // Repeating the current type does nothing. Example: GCM then GCM keeps one provider; GCM
        // then the other type unregisters the provider and leaves service null, since that type
        // builds none.
        if (this.serviceType != serviceType) {

            this.serviceType = serviceType;

            // if the service is already active, it may be unregistered
            if (service != null && context != null) {
                // Unregistering through the manager also clears registrationId.
                unregisterService(context);
                service = null;
            }

            if (serviceType != null) {
                service = serviceType.createProvider(new RegistrationListener() {
                    @Override
                    public void onRegistrationIdReceived(final String newRegistrationId) {
                        sendRegistrationId(newRegistrationId);
                    }
                });
            }
        }
    }
}
