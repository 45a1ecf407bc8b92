package com.telvivel.welvirix.app.event_bus

import com.telvivel.welvirix.app.btm_gateway.data.BtmBtState

/**
 * Carries a BT state of the BTM.
 *
 *  @property btmBtState The BT state of the BTM
 */
data class RequestBtmBtStateEvent(val btmBtState: BtmBtState) : Event2
