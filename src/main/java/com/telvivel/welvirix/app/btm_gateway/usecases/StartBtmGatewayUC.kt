/*
 * Declares a parameterless start call with no result or feedback.
 */
package com.telvivel.welvirix.app.btm_gateway.usecases

interface StartBtmGatewayUC {

    fun start()
}
