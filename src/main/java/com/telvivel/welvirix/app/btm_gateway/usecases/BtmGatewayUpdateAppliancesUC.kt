/*
 * Declares one parameterless job exposed as an Observable of Unit.
 */
package com.telvivel.welvirix.app.btm_gateway.usecases

import rx.Observable

interface BtmGatewayUpdateAppliancesUC {

    fun execute(): Observable<Unit>
}
