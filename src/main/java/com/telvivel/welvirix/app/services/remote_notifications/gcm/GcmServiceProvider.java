/*
 * Implements the provider contract on GCM through Google Play Services. Availability is read from
 * the Play Services status code, and registration runs only when that status is AVAILABLE.
 * Registration and unregistration run their blocking network calls on new background threads that
 * share one lazily obtained GCM client. A received registration id is passed to the listener from
 * that thread.
 */
package com.telvivel.welvirix.app.services.remote_notifications.gcm;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.telvivel.welvirix.app.services.remote_notifications.AvailabilityStatus;
import com.telvivel.welvirix.app.services.remote_notifications.NotificationServiceProvider;
import com.telvivel.welvirix.app.services.remote_notifications.RegistrationListener;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Playstore-Add-On Service that handles remote notifications.
 *
 * Takes care of registering and unregistering the user to the the corresponding service.
 * Also checks and installs the latest Google Play Services apk on the current device.
 */
public class GcmServiceProvider extends NotificationServiceProvider {

    private static final String SENDER_ID = "YOUR_GCM_SENDER_ID";
    /**
     * Request code for the Play Services error dialog; the activity receives the dialog's result
     * under this code.
     */
    private static final int PLAY_SERVICES_REQUEST_CODE = 9000;
    private static final Logger LOG = LoggerFactory.getLogger(GcmServiceProvider.class);
    /**
     * Set by registerService, or lazily by either worker thread, whichever runs first.
     */
    private GoogleCloudMessaging gcmClient;


    public GcmServiceProvider(RegistrationListener listener) {
        super(listener);
    }

    @Override
    public void registerService(final Context context) {
        LOG.trace("registerAtRemoteNotificationService");

        // OUTDATED and NOT_AVAILABLE both skip registration, so the listener is never called;
        // updateServices is the path for resolving those states.
        if (checkServiceStatus(context) == AvailabilityStatus.AVAILABLE) {
            gcmClient = GoogleCloudMessaging.getInstance(context);
            startRegistration(context);
        } else
            LOG.debug("No valid Google Play Services APK found.");
    }

    @Override
    public void unregisterService(final Context context) {
        startUnregistration(context);
    }

    @Override
    public AvailabilityStatus checkServiceStatus(final Context context) {
        int statusCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
        // Example: SERVICE_VERSION_UPDATE_REQUIRED maps to OUTDATED, and any code other than
        // SUCCESS and that one maps to NOT_AVAILABLE.
        switch (statusCode) {
            case ConnectionResult.SUCCESS:
                return AvailabilityStatus.AVAILABLE;
            case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED:
                LOG.warn("Google Play Services APK is outdated on this device!");
                return AvailabilityStatus.OUTDATED;
            default:
                LOG.warn("Google Play Services APK is not installed on this device!");
                break;
        }
        return AvailabilityStatus.NOT_AVAILABLE;
    }

    @Override
    public void updateServices(final Activity activity) {

        int statusCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity);
        // Only statuses the user can resolve get the install or update dialog; all others are just
        // logged.
        if (GooglePlayServicesUtil.isUserRecoverableError(statusCode)) {
            Dialog dialog = GooglePlayServicesUtil.getErrorDialog(statusCode, activity, PLAY_SERVICES_REQUEST_CODE);
            dialog.show();
        } else {
            LOG.error("Installation of Google Play Service APK is not possible on this device! Result-code: " + statusCode);
        }
    }

    private void startRegistration(final Context context) {

        // register blocks on network I/O, so it runs off the caller's thread; each call starts a
        // new thread, with no cancellation.
        new Thread(() -> {

            String message;

            try {
                if (gcmClient == null)
                    gcmClient = GoogleCloudMessaging.getInstance(context);

                String regId = gcmClient.register(SENDER_ID);
                message = "Device registered, registration ID=" + regId;

                // On failure the IOException is only logged and the listener is not called, so the
                // manager's id stays "N/A".
                if (listener != null)
                    listener.onRegistrationIdReceived(regId);

            } catch (IOException ex) {
                message = "Error :" + ex.getMessage();
            }
            LOG.debug(message);
        }).start();
    }

    private void startUnregistration(Context context) {
        new Thread(() -> {
            String message;
            try {
                // Unregistration may run before any registration in this instance, so the client
                // is fetched here if it is still unset.
                if (gcmClient == null)
                    gcmClient = GoogleCloudMessaging.getInstance(context);

                gcmClient.unregister();
                message = "Device unregistered";
            } catch (IOException ex) {
                message = "Error :" + ex.getMessage();
            }
            LOG.debug(message);
        }).start();
    }
}
