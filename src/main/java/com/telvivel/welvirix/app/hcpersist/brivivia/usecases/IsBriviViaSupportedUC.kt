/*
 * Declares a yes/no check for a home appliance id, blocking or reactive.
 */
package com.telvivel.welvirix.app.hcpersist.brivivia.usecases

import rx.Observable

interface IsBriviViaSupportedUC {
    fun execute(homeApplianceId: String): Boolean
    fun executeRx(homeApplianceId: String): Observable<Boolean>
}
