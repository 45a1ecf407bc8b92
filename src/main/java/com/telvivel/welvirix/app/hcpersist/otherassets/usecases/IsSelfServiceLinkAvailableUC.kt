/*
 * Reports as a stream whether a self-service link exists for an appliance.
 */
package com.telvivel.welvirix.app.hcpersist.otherassets.usecases

import rx.Observable

interface IsSelfServiceLinkAvailableUC {
    fun execute(haId: String?): Observable<Boolean>
}
