/*
 * Contract for receiving gateway events as key/value maps and for attaching the controller that
 * requests are routed to; the companion holds the keys for those maps.
 */
package com.telvivel.welvirix.btmgateway.diagnostic

import com.telvivel.welvirix.btmgateway.bt.BtmApplianceController

interface DiagnosticGateway {

    fun onEvent(event: Map<String, Any?>)
    fun attachRouter(router: BtmApplianceController)

    companion object {
        const val PERSISTENT_CONNECTION = "persistentConnection"
        const val IS_CONNECTED = "isConnected"
        const val BTM_CONNECT = "btm_connect"
        const val BTM_DISCONNECT = "btm_disconnect"
        const val BTM_MESSAGE_BT = "btm_message_bt"
    }
}
