/*
 * Declares a contract for watching whether a home appliance is connected.
 */
package com.telvivel.welvirix.app.homeappliance.usecases

import rx.Observable

interface HomeApplianceConnectionUseCase {

    fun observeConnected(homeApplianceId: String): Observable<Boolean>
}
