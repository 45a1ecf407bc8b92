/*
 * Processes queued GCM intents. Regular messages become payloads and then notifications through
 * the base class, while send errors, deletion notices and other types are only logged.
 */
package com.telvivel.welvirix.app.services.remote_notifications.gcm;

import android.content.Intent;
import android.os.Bundle;

import com.telvivel.welvirix.app.services.remote_notifications.RemoteNotificationPayload;
import com.telvivel.welvirix.app.services.remote_notifications.RemoteNotificationService;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GcmIntentService extends RemoteNotificationService {

    private final static Logger LOG = LoggerFactory.getLogger(GcmIntentService.class);


    @Override
    protected void onHandleWork(Intent intent) {
        LOG.debug("onHandleWork");
        // The base implementation only logs.
        super.onHandleWork(intent);

        Bundle extras = intent.getExtras();
        if (extras != null && !extras.isEmpty()) { // has effect of unparcelling Bundle

            GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
            String messageType = gcm.getMessageType(intent);
            // The message type comes from GCM's classification of the intent; only the regular
            // message branch produces a notification.
            if (messageType.equals(GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR)) {
                LOG.error("Send error: " + extras.toString());
            } else if (messageType.equals(GoogleCloudMessaging.MESSAGE_TYPE_DELETED)) {
                LOG.info("Deleted messages on server: " + extras.toString());
                // If it's a regular GCM message, do some work.
            } else if (messageType.equals(GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE)) {

                RemoteNotificationPayload payload =
                        new RemoteNotificationPayload.PayloadBuilder(extras).getPayload();

                // A null payload means the bundle lacked "loc-key"; the builder has already logged
                // that, so the message is dropped here without further logging.
                if (payload != null) {
                    postNotification(payload);
                    LOG.info("Received payload: " + payload.toString());
                }
            } else {
                // Unknown types are logged and otherwise ignored.
                LOG.info("messageType: " + messageType);
            }

        } else
            LOG.error("Intent (extras) is null or empty!");
    }

}
