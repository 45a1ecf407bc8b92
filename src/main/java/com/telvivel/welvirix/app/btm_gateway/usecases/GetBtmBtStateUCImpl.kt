/*
 * Returns the BtmBtState Observable from BtmGatewayRepo as is, adding no mapping, filtering or
 * scheduling of its own.
 */
package com.telvivel.welvirix.app.btm_gateway.usecases

import com.telvivel.welvirix.app.btm_gateway.data.BtmBtState
import repository.BtmGatewayRepo
import rx.Observable

internal class GetBtmBtStateUCImpl(private val btmGatewayRepo: BtmGatewayRepo) : GetBtmBtStateUC {

    override fun observeBtmBtState(): Observable<BtmBtState> = btmGatewayRepo.observeBtmBtState()
}
