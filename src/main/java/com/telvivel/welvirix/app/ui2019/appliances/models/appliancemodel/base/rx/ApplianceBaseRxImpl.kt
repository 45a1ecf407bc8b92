/*
 * Exposes a HomeAppliance's service and error state as Rx observables.
 */
package com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.base.rx

import com.telvivel.welvirix.hcpservice.ErrorState
import com.telvivel.welvirix.hcpservice.HomeAppliance
import com.telvivel.welvirix.hcpservice.ServiceState
import rx.Observable

class ApplianceBaseRxImpl(private val homeAppliance: HomeAppliance) : ApplianceBaseRx {

    override fun serviceState(): Observable<ServiceState> {
        // A null service state is emitted as NOT_INITIALIZED, so subscribers never see null here.
        return homeAppliance.serviceState().observe().map { it ?: ServiceState.NOT_INITIALIZED }
    }

    override fun errorState(): Observable<ErrorState> {
        return homeAppliance.errorState().observe()
    }
}
