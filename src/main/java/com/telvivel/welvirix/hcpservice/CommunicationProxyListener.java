package com.telvivel.welvirix.hcpservice;

import java.util.List;

/**
 * Listener to become errors, closed connections, discovered appliances and resource changes reported by hcpService
 */
public interface CommunicationProxyListener {
    /**
     * Get AuthToken from remote endpoint.
     *
     * @return AuthToken or null.
     */
    String getAuthToken();

    /**
     * Error with an error code reported from the native core.
     *
     * @param errorCode            : Error Code
     * @param unspecifiedErrorCode : Unspecified error code
     */
    void errorReported(ProxyError errorCode, int unspecifiedErrorCode);

    /**
     * A connection that has already been established has been closed.
     *
     * @param reasonCode           : Error Reason Code
     * @param message              : Error Message
     * @param unspecifiedErrorCode : Unspecified error code
     */
    void closeReported(int reasonCode, String message, int unspecifiedErrorCode);

    /**
     * list of uids of discovered home appliances for current user<br>
     *
     * @param uids List of uids of discovered home appliances
     */
    void discoveredHomeAppliances(List<String> uids);


    /**
     * Invoked when a content in the Home Appliance has changed.
     *
     * @param uid     id of home appliance to be notified.
     * @param content The content that has changed.
     */
    void resourceChanged(String uid, String content);
}
