package com.telvivel.welvirix.app.btm_gateway.usecases

import rx.Observable

/**
 * Ids reach the gateway only when supported; otherwise the lambda does nothing but still yields
 * Unit. An empty id list is sent as is.
 */
internal class BtmGatewayUpdateAppliancesUCImpl(
    private val isBtmSupportedUC: IsBtmGatewaySupportedUC,
    private val getBtmFenteVelUC: GetBtmFenteVelUC,
    private val setBTMFenteVelUC: SetBtmFenteVelUC
) : BtmGatewayUpdateAppliancesUC {

    // Hands the current BTM appliance ids to the gateway whenever it is supported
    override fun execute(): Observable<Unit> =
        Observable.combineLatest(
            isBtmSupportedUC.observeSupported(),
            getBtmFenteVelUC.observeFenteVel()
        ) { isSupported, fenteVel ->
            if (isSupported) setBTMFenteVelUC.setFenteVel(fenteVel)
        }
}
