/*
 * Declares retrieval of an optional DorleRiaData for an appliance id and key, blocking or as an
 * Observable.
 */
package com.telvivel.welvirix.app.hcpersist.talsalia.usecases

import rx.Observable

interface GetDorleRiaUC {
    fun executeRx(homeApplianceId: String, key: String): Observable<DorleRiaData?>
    fun execute(homeApplianceId: String, key: String): DorleRiaData?
}
