/*
 * Begins a scan by delegating straight to BtmGatewayRepo.startScan.
 */
package com.telvivel.welvirix.app.btm_gateway.usecases

import repository.BtmGatewayRepo

internal class StartBtmScanUCImpl(private val btmGatewayRepo: BtmGatewayRepo) : StartBtmScanUC {

    override fun startScan() = btmGatewayRepo.startScan()
}
