package com.telvivel.welvirix.btmgateway

import com.telvivel.welvirix.btmgateway.diagnostic.GatewayManagerAware

/**
 * API to be used by the App in order to configure the module of the BT Router accordingly.
 * The App gets informed about either successful activation or deactivation to react accordingly.
 */
interface AppGateway : GatewayManagerAware {

    /**
     * onStarted and onStopped default to no-ops, so only onError must be implemented.
     */
    interface AppGatewayListener {
        fun onStarted() {}

        /**
         * reason is passed through unchanged from the REST or websocket layer and may be null.
         */
        fun onError(error: AppGatewayError?, reason: String?)

        fun onStopped() {}
    }
    /**
     * Start the AppGateway in order to establish a connection to the host and provide BTM capabilities.
     */
    fun start()

    /**
     * Stop the AppGateway from establishing a connection to the Host and stop providing BTM capabilities.
     */
    fun stop()

    /**
     * Updates the authorization token.
     */
    fun updateAuthToken(authToken: String)

    /** deletes all paired appliances */
    fun clearAppliances()

    /** deletes the given appliance */
    fun removeAppliance(haId: String)

    /** updates the previous list of paired appliances with the given set of devices */
    fun updateHaIds(haIds: List<String>)

    /** sets the host name and the port */
    fun updateHost(name: String, port: Int = 443)
}
