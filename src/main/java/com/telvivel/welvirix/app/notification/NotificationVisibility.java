/*
 * Maps the service's NotificationScope onto GLOBAL or LOCAL, falling back to LOCAL.
 */
package com.telvivel.welvirix.app.notification;

import com.telvivel.welvirix.hcpservice.NotificationScope;

/**
 * Determines the visibility of notifications.
 */
public enum NotificationVisibility {
    GLOBAL,
    LOCAL;

    /**
     * Only GLOBAL maps to GLOBAL; UNDEFINED, LOCAL, any other constant and a null scope all give
     * LOCAL, so an unknown scope never widens visibility.
     */
    public static NotificationVisibility fromNotificationScope(NotificationScope scope) {
        NotificationVisibility visibility;
        if (scope != null) {
            switch (scope) {
                case UNDEFINED:
                    visibility = LOCAL;
                    break;
                case GLOBAL:
                    visibility = GLOBAL;
                    break;
                case LOCAL:
                    visibility = LOCAL;
                    break;
                default:
                    visibility = LOCAL;
            }
        } else {
            visibility = LOCAL;
        }
        return visibility;
    }

}
