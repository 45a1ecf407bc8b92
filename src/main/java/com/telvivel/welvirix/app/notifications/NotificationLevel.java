/*
 * Collapses the service's notification levels and their string names onto three app levels, and
 * gives each level a spoken description for accessibility.
 */
package com.telvivel.welvirix.app.notifications;

import android.content.Context;

import com.telvivel.welvirix.android.release.R;

public enum NotificationLevel {
    INFO,
    CRITICAL,
    WARNING;

    /**
     * HINT maps to INFO, while both CRITICAL and ALERT map to CRITICAL. Null or any unlisted value
     * defaults to INFO.
     */
    public static NotificationLevel fromHcpLevel(com.telvivel.welvirix.hcpservice.NotificationLevel hcpLevel) {
        if (hcpLevel != null) {
            switch (hcpLevel) {
                case HINT:
                    return INFO;
                case CRITICAL:
                case ALERT:
                    return CRITICAL;
                case WARNING:
                    return WARNING;
            }
        }
        return INFO;
    }

    /**
     * Matching is exact and case-sensitive, so "Alert" or null falls through to INFO, the same
     * result as "hint" and "undefined".
     */
    public static NotificationLevel fromString(String toMap) {
        if (toMap != null) {
            switch (toMap) {
                case "hint":
                case "undefined":
                    return INFO;
                case "alert":
                case "critical":
                    return CRITICAL;
                case "warning":
                    return WARNING;
            }
        }
        return INFO;
    }

    /**
     * Only a null priority gets the undefined text; INFO reaches the info text through the default
     * branch.
     */
    public static String getVoiceOverText(NotificationLevel priority, Context ctx) {
        if (priority == null)
            return ctx.getString(R.string.notification_level_undefined_voiceover);
        switch (priority) {
            case CRITICAL:
                return ctx.getString(R.string.notification_level_critical_voiceover);
            case WARNING:
                return ctx.getString(R.string.notification_level_warning_voiceover);
            default:
                return ctx.getString(R.string.notification_level_info_voiceover);
        }
    }
}
