/*
 * Declares a single disconnect call with no arguments or result.
 */
package com.telvivel.welvirix.app.btm_gateway.usecases

interface DisconnectBtmGatewayUC {

    fun disconnect()
}
