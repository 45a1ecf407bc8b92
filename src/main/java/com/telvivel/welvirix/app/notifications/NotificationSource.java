/*
 * Parses the source name carried by a notification context into this enum, falling back to OTHER.
 */
package com.telvivel.welvirix.app.notifications;

import androidx.annotation.Nullable;

import com.telvivel.welvirix.hcpservice.NotificationContext;

public enum NotificationSource {
    HOME_APPLIANCE,
    ALARM,
    GUSTO,
    NEST,
    FIRMWARE_UPDATE,
    PERMISSION_REMINDER,
    OTHER;

    /**
     * A null context gives OTHER without reading any source name.
     */
    public static NotificationSource fromContext(@Nullable NotificationContext context) {
        return (context != null) ? fromString(context.getSource()) : OTHER;
    }

    /**
     * Names match exactly and case-sensitively. Null or any unlisted name gives OTHER, and no
     * input yields ALARM here.
     */
    public static NotificationSource fromString(@Nullable String source) {
        if (source != null) {
            switch (source) {
                case "PermissionReminder":
                    return PERMISSION_REMINDER;
                case "FirmwareUpdate":
                    return FIRMWARE_UPDATE;
                case "Nest":
                    return NEST;
                case "Gusto":
                    return GUSTO;
                case "HomeAppliance":
                    return HOME_APPLIANCE;
            }
        }
        return OTHER;
    }
}
