/*
 * Resets by calling BtmGatewayRepo.reset directly, with no checks or conditions.
 */
package com.telvivel.welvirix.app.btm_gateway.usecases

import repository.BtmGatewayRepo

internal class ResetBtmGatewayUCImpl(private val btmGatewayRepo: BtmGatewayRepo) : ResetBtmGatewayUC {

    override fun reset() = btmGatewayRepo.reset()
}
