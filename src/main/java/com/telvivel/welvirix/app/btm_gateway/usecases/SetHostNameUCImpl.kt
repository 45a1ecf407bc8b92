/*
 * Forwards the host name unchanged to BtmGatewayRepo.setHostName, without validation.
 */
package com.telvivel.welvirix.app.btm_gateway.usecases

import repository.BtmGatewayRepo

internal class SetHostNameUCImpl(private val btmGatewayRepo: BtmGatewayRepo) : SetHostNameUC {

    override fun setHostName(hostName: String) = btmGatewayRepo.setHostName(hostName)
}
