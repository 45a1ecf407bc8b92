/*
 * Holds the notification data read from a push message bundle. Only the nested builder can fill
 * its fields, and it produces no payload unless the bundle has a "loc-key" entry.
 */
package com.telvivel.welvirix.app.services.remote_notifications;

import android.os.Bundle;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RemoteNotificationPayload {

    protected String locKey;
    protected String type;
    protected String haid;
    protected String key;

    /**
     * Private, so instances come only from PayloadBuilder.
     */
    private RemoteNotificationPayload() {
    }

    public String getLocKey() {
        return locKey;
    }

    public String getType() {
        return type;
    }

    public String getHaid() {
        return haid;
    }

    public String getKey() {
        return key;
    }

    @Override
    public String toString() {
        return "[RemoteNotificationPayload locKey='" + locKey + "', type='" + type + "', haid='" + haid + "', key='" + key + "']";
    }

    /**
     * A payload builder help us creating a payload instance
     * specified by the extra values of an intent.
     */
    public static class PayloadBuilder {

        private final static Logger LOG = LoggerFactory.getLogger(PayloadBuilder.class);
        private RemoteNotificationPayload payload;

        public PayloadBuilder(Bundle bundle) {

            // A null bundle or a missing "loc-key" leaves payload null, which callers must check,
            // while other absent keys become empty strings. Example: {loc-key: K, haid: H1} gives
            // type "" and key "".
            if (bundle != null) {
                if (bundle.containsKey("loc-key")) {
                    payload = new RemoteNotificationPayload();
                    payload.locKey = !bundle.containsKey("loc-key") ? "" : bundle.getString("loc-key");
                    payload.type = !bundle.containsKey("type") ? "" : bundle.getString("type");
                    payload.haid = !bundle.containsKey("haid") ? "" : bundle.getString("haid");
                    payload.key = !bundle.containsKey("key") ? "" : bundle.getString("key");
                } else
                    LOG.error("Key 'loc-key' of bundle must not be empty!");
            } else
                LOG.error("Parameter 'bundle' must not be null!");
        }

        /**
         * Returns null when the constructor logged an error.
         */
        public RemoteNotificationPayload getPayload() {
            return payload;
        }
    }
}
