package com.telvivel.welvirix.hcpservice;

/**
 * Called once for each notification received, after registration via the proxy.
 */
public interface ServerNotificationsListener {

    public void onServerNotification(ServerNotification notification);

}
