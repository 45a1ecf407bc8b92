/*
 * Lists the integer codes carried in Message.what between the gateway handler and its clients; the
 * IntDef lets lint flag other ints where a MessageCode is expected. The handler accepts codes
 * below 100 from clients and sends 100, 101 and 200 to them.
 */
package com.telvivel.welvirix.btmgateway.diagnostic

import androidx.annotation.IntDef

@IntDef(
    MessageCode.REGISTER_CLIENT,
    MessageCode.UNREGISTER_CLIENT,
    MessageCode.BTM_REQUEST_CONNECT,
    MessageCode.BTM_SEND_BTM_ACTION,
    MessageCode.BTM_FORWARD_TEXT_MESSAGE,
    MessageCode.BTM_DEVICE_CONNECT,
    MessageCode.BTM_DEVICE_DISCONNECT,
    MessageCode.BTM_GATEWAY_CONNECT
)

annotation class MessageCode {

    companion object {
        const val REGISTER_CLIENT = 1
        const val UNREGISTER_CLIENT = 2
        const val BTM_REQUEST_CONNECT = 3
        const val BTM_SEND_BTM_ACTION = 4
        const val BTM_FORWARD_TEXT_MESSAGE = 7

        const val BTM_DEVICE_CONNECT = 100
        const val BTM_DEVICE_DISCONNECT = 101

        const val BTM_GATEWAY_CONNECT = 200

    }
}
