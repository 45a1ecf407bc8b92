package com.telvivel.welvirix.app.btm_gateway.usecases

import rx.Observable

/**
 * Whether the gateway can run: toggle, Bluetooth on and permission granted.
 */
interface IsBtmGatewaySupportedUC {

    fun observeSupported(): Observable<Boolean>
}
