/*
 * Source kinds of a notification, with a mapping from the context source string the service sends.
 */
package com.telvivel.welvirix.app.notification;

import com.telvivel.welvirix.hcpservice.NotificationContext;

public enum NotificationSource {
    HOME_APPLIANCE,
    GUSTO,
    NEST,
    FIRMWARE_UPDATE,
    AMAZON_DASH,
    PERMISSION_REMINDER,
    OTHER;

    /**
     * A null context and any unlisted string give OTHER; matching is exact and case-sensitive, so
     * "ADRS" gives AMAZON_DASH but "adrs" gives OTHER. A non-null context whose source is null
     * throws NullPointerException in the string switch.
     */
    public static NotificationSource fromNotificationContext(NotificationContext context) {
        NotificationSource result = NotificationSource.OTHER;
        if (context != null) {
            switch (context.getSource()) {
                case "HomeAppliance":
                    result = NotificationSource.HOME_APPLIANCE;
                    break;
                case "Gusto":
                    result = NotificationSource.GUSTO;
                    break;
                case "Nest":
                    result = NotificationSource.NEST;
                    break;
                case "PermissionReminder":
                    result = NotificationSource.PERMISSION_REMINDER;
                    break;
                case "FirmwareUpdate":
                    result = NotificationSource.FIRMWARE_UPDATE;
                    break;
                case "ADRS":
                    result = NotificationSource.AMAZON_DASH;
                    break;
                case "Other":
                    result = NotificationSource.OTHER;
                    break;
                default:
                    result = NotificationSource.OTHER;
                    break;
            }
        }
        return result;
    }
}
