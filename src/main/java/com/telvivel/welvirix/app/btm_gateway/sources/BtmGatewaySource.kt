/*
 * Declares the gateway operations the app calls, plus an error bus on the companion object that
 * any implementation can post to and any caller can listen on.
 */
package com.telvivel.welvirix.app.btm_gateway.sources

import app.events.EventBus
import com.telvivel.welvirix.app.btm_gateway.data.BtmBtState
import com.telvivel.welvirix.app.services.error.Error
import rx.Observable

interface BtmGatewaySource {

    @Suppress("unused")
    companion object ErrorBus {
        val errors = EventBus.create<Error>()
    }

    fun removePairingAppliance()
    fun setPairingAppliance(haId: String)
    fun setFenteVel(haIds: List<String>)
    fun setHostname(hostname: String)
    fun updateBtState()
    fun hasPairingAppliance(): Boolean
    fun startGateway()
    fun shutdown()
    fun stopGateway()
    fun observeBtState(): Observable<BtmBtState>
    fun updateAuthToken(token: String)
}
