package com.telvivel.welvirix.btmgateway.network

/** Listener interface for the various messages arriving by the websocket interface
 *
 * This interface is used to report a numnber of different message types
 */
interface WebsocketConnectionListener {

    /** Error on the WebSocket */
    enum class Error {
        /** No Error */
        NONE,
        /** Timeout during connect phase */
        CONNECTION_TIMEOUT,
        /** Connection refused */
        CONNECTION_REFUSED,
        /** Already connected */
        ALREADY_CONNECTED,
        /** Send failed */
        SEND_FAILED,
        /** Send failed (not connected) */
        SEND_FAILED_NOT_CONNECTED,
        /** Auth token invalid */
        TOKEN_INVALID,
        /** Other Error, see http status codes */
        OTHER;

        /**
         * Branches match in order, and the ranges skip 401, 408 and 504, so those codes reach the
         * later branches. For example, 503 maps to CONNECTION_REFUSED, 504 to CONNECTION_TIMEOUT
         * and 401 to TOKEN_INVALID. 1000 and any unlisted code map to NONE. 0 maps to
         * ALREADY_CONNECTED. fromCode never returns OTHER, so callers that need it must set it
         * themselves. Adding a code to an earlier branch takes it away from every later branch.
         */
        companion object {
            /** Converts into the corresponding Error for the code */
            fun fromCode(code: Int): Error = when(code) {
                //Standard HTTP/HTTPS
                400, in 402 until 408, in 409 until 504, in 505 until 512,
                // Custom WebSocket
                1001, 1002, 1005, 1006, 1010, 1011, 1015 -> Error.CONNECTION_REFUSED
                //Timeout as HTTP/HTTPS
                408 , 504 -> Error.CONNECTION_TIMEOUT
                //Socket closed
                1003, 1007, 1008, 1009 -> Error.SEND_FAILED_NOT_CONNECTED
                //Token invalid
                401, 605 -> Error.TOKEN_INVALID
                //Already connected
                0 -> Error.ALREADY_CONNECTED
                //Everything else is not treated as an error
                else -> Error.NONE
            }
        }
    }

    /**
     * Called by the Websocket after receiving a message
     *
     * @param sender Websocket that received the message
     * @param data byte-array contained in the message
     */
    fun onMessage(sender: WebsocketClient, data: ByteArray)

    /**
     * Called by the Websocket after reporting an error
     *
     * @param sender Websocket that reported the error
     * @param error error contained in the message
     * @param code error code contained in the message
     * @param reason error reason contained in the message
     */
    fun onError(sender: WebsocketClient, error: Error, code:Int? = null, reason:String? = null)

    /**
     * Called by the Websocket after it opened sucessfully
     *
     * @param sender Websocket that opened the websocket
     */
    fun onOpen(sender: WebsocketClient)

    /**
     * Called by the Websocket after it closed successfully
     *
     * @param sender Websocket that closed the websocket
     * @param code provided error code contained in the message
     * @param reason provided error reason contained in the message
     */
    fun onClose(sender: WebsocketClient, code: Int?, reason: String?)
}
