package com.telvivel.welvirix.app.notification;

/**
 * Origin of the notification.
 */
public enum NotificationOrigin {
    /**
     * Marks whether a notification came from the server or was created inside the app.
     */
    SERVER,
    APP,
    HOME_APPLIANCE
}
