/*
 * Derives whether an appliance's data model is usable from its service state, as a one-time read
 * or a stream.
 */
package com.telvivel.welvirix.app.ui2019.appliances.models

import com.telvivel.welvirix.hcpservice.HomeAppliance
import com.telvivel.welvirix.hcpservice.ServiceState
import rx.Observable

/**
 * Only the six listed states count as usable; null and all other states give false.
 */
private fun serviceStateUsable(state: ServiceState?): Boolean {
    return when (state) {
        ServiceState.DATA_MODEL_AVAILABLE,
        ServiceState.INITIALIZED,
        ServiceState.NO_CREDENTIALS,
        ServiceState.CREDENTIALS_EXCHANGE,
        ServiceState.SOFT_ACCESS_POINT,
        ServiceState.BLUETOOTH_PAIRING -> true
        else -> false
    }
}

fun HomeAppliance.isDataModelUsable() = serviceStateUsable(serviceState().get())

fun HomeAppliance.dataModelUsableObservable(): Observable<Boolean> = serviceStateObservable()
    .map(::serviceStateUsable)

/**
 * A null state becomes NOT_INITIALIZED, which maps to not usable.
 */
fun HomeAppliance.serviceStateObservable(): Observable<ServiceState> = serviceState().observe().map { it ?: ServiceState.NOT_INITIALIZED }
