/*
 * Passes one appliance id unchanged to BtmGatewayRepo.addApplianceId, with no checks or filtering.
 */
package com.telvivel.welvirix.app.btm_gateway.usecases

import repository.BtmGatewayRepo

internal class AddBtmApplianceIdUCImpl(private val btmGatewayRepo: BtmGatewayRepo) : AddBtmApplianceIdUC {

    override fun addApplianceId(haId: String) = btmGatewayRepo.addApplianceId(haId)
}
