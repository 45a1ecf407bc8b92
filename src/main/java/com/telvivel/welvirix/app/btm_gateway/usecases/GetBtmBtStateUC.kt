/*
 * Declares a stream of BtmBtState values for observers to subscribe to.
 */
package com.telvivel.welvirix.app.btm_gateway.usecases

import com.telvivel.welvirix.app.btm_gateway.data.BtmBtState
import rx.Observable

interface GetBtmBtStateUC {

    fun observeBtmBtState(): Observable<BtmBtState>
}
