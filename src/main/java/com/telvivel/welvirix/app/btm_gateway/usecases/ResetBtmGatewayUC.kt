/*
 * Declares a single reset call taking no arguments and returning nothing.
 */
package com.telvivel.welvirix.app.btm_gateway.usecases

interface ResetBtmGatewayUC {

    fun reset()
}
