package com.telvivel.welvirix.app.notification;

/**
 * A provider of notifications (an appliance's events and states) that notification sources
 * subscribe to and merge (e.notifications.NotificationSourceBase); its notifications come through
 * {@link NotificationSource2#getNotifications()}.
 */
public interface NotificationProvider extends NotificationSource2 {
}
