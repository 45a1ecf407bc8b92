package com.telvivel.welvirix.hcpservice;

/**
 * Called once for each notification received, after registration via the proxy.
 */
public interface ServerNotificationsListener {

    public void onServerNotification(ServerNotification notification);

    /**
     * The server asked to drop every notification received so far. Listeners that keep no list
     * need not override it.
     */
    default void notificationsShouldBeCleaned() {
    }

}
