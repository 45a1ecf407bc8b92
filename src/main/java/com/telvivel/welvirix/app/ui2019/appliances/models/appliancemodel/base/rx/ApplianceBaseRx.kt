package com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.base.rx

import com.telvivel.welvirix.hcpservice.ErrorState
import com.telvivel.welvirix.hcpservice.ServiceState
import rx.Observable

/**
 * Exposes an appliance's service state and error state as Rx streams.
 */
interface ApplianceBaseRx {
    /**
     * Observes the current service state.
     */
    fun serviceState(): Observable<ServiceState>

    /**
     * Observes currently outstanding errors.
     */
    fun errorState(): Observable<ErrorState>

}
