/*
 * Declares calls that confirm or deactivate a notification by identifier, and add or remove
 * listeners that receive notifications.
 */
package com.telvivel.welvirix.hcpservice;

public interface ServerNotificationProxy {

    void confirmNotification(String identifier);

    void deactivateNotification(String identifier);

    void addServerNotificationsListener(ServerNotificationsListener l);

    void removeServerNotificationsListener(ServerNotificationsListener l);

}
