package com.telvivel.welvirix.app.btm_gateway.usecases

import rx.Observable

/**
 * Ids of appliances whose parsed type group is a BTM group.
 */
interface GetBtmFenteVelUC {

    /**
     * Snapshot read; gives an empty list when no appliance is in a BTM group.
     */
    fun getFenteVel(): List<String>

    /**
     * Live form of getFenteVel, emitting only when the id list changes.
     */
    fun observeFenteVel(): Observable<List<String>>
}
