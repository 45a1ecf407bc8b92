/*
 * Lists the selectable push services; each constant builds its own provider bound to the caller's
 * listener.
 */
package com.telvivel.welvirix.app.services.remote_notifications;

import com.telvivel.welvirix.app.services.remote_notifications.gcm.GcmServiceProvider;

public enum ServiceType {

    GCM("GCM", "Google Cloud Messaging") {
        @Override
        public NotificationServiceProvider createProvider(final RegistrationListener listener) {
            return new GcmServiceProvider(listener);
        }
    },

    BAIDU("BAIDU", "Baidu") {
        @Override
        public NotificationServiceProvider createProvider(final RegistrationListener listener) {
            // This type builds no provider, so the manager keeps no service and its calls only log
            // warnings.
            return null;
        }
    };

    /**
     * id and displayName are private labels, read only through the getters.
     */
    private final String id;
    private final String displayName;

    ServiceType(final String id, final String displayName) {
        this.id = id;
        this.displayName = displayName;
    }

    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public abstract NotificationServiceProvider createProvider(RegistrationListener listener);

}
