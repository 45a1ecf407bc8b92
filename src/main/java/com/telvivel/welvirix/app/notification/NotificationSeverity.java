/*
 * Maps the service's NotificationLevel onto the app's three severities. The declaration order
 * INFO, CRITICAL, WARNING is not a rising scale, so comparing ordinals ranks WARNING above
 * CRITICAL.
 */
package com.telvivel.welvirix.app.notification;

import com.telvivel.welvirix.hcpservice.NotificationLevel;

/**
 * Severity level of notifications.
 */
public enum NotificationSeverity {
    INFO,
    CRITICAL,
    WARNING;

    /**
     * Only ALERT gives CRITICAL and only WARNING gives WARNING; UNDEFINED, HINT, any other
     * constant and null all give INFO.
     */
    public static NotificationSeverity fromNotificationLevel(NotificationLevel level) {
        NotificationSeverity severity;
        if (level != null) {
            switch (level) {
                case UNDEFINED:
                    severity = INFO;
                    break;
                case HINT:
                    severity = INFO;
                    break;
                case WARNING:
                    severity = WARNING;
                    break;
                case ALERT:
                    severity = CRITICAL;
                    break;
                default:
                    severity = INFO;
            }
        } else {
            severity = INFO;
        }
        return severity;
    }

}
