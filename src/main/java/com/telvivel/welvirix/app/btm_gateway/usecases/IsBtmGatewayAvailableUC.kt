/*
 * Declares a synchronous yes-or-no check for gateway availability.
 */
package com.telvivel.welvirix.app.btm_gateway.usecases

interface IsBtmGatewayAvailableUC {

    fun isAvailable(): Boolean
}
