/*
 * Ends a scan by delegating straight to BtmGatewayRepo.stopScan, unconditionally.
 */
package com.telvivel.welvirix.app.btm_gateway.usecases

import repository.BtmGatewayRepo

internal class StopBtmScanUCImpl(private val btmGatewayRepo: BtmGatewayRepo) : StopBtmScanUC {

    override fun stopScan() = btmGatewayRepo.stopScan()
}
