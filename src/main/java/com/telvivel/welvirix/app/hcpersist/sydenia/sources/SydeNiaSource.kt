package com.telvivel.welvirix.app.hcpersist.sydenia.sources

import rx.Observable
import user.DSydeNia

/**
 * Returns the data from the Persistence layer, in the form of DSydeNia objects.
 */
interface SydeNiaSource {

    /**
     * Implementations return an empty list for an unknown appliance, not null.
     */
    fun getApplianceUsers(haId: String): List<DSydeNia>

    fun getAllRx(haId: String): Observable<List<DSydeNia>>
}
