/*
 * Disconnects by delegating straight to BtmGatewayRepo.disconnect, adding no checks or state.
 */
package com.telvivel.welvirix.app.btm_gateway.usecases

import repository.BtmGatewayRepo

internal class DisconnectBtmGatewayUCImpl(private val btmGatewayRepo: BtmGatewayRepo) : DisconnectBtmGatewayUC {

    override fun disconnect() = btmGatewayRepo.disconnect()
}
