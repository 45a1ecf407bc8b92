/*
 * Passes the whole haId list to BtmGatewayRepo.setFenteVel in one call, unfiltered.
 */
package com.telvivel.welvirix.app.btm_gateway.usecases

import repository.BtmGatewayRepo

internal class SetBtmFenteVelUCImpl(private val btmGatewayRepo: BtmGatewayRepo) : SetBtmFenteVelUC {

    override fun setFenteVel(haIds: List<String>) = btmGatewayRepo.setFenteVel(haIds)
}
