/*
 * Builds an appliance's tracking attributes from its mapForTracking and drops entries whose value
 * is null. A missing appliance yields an empty map, both for the one-off read and for every
 * emission of the observable.
 */
package com.telvivel.welvirix.app.hcpersist.appliances.usecases

import app.appliance.repository.ApplianceRepository
import rx.Observable

class GetTrackingMapUCImpl(private val applianceRepo: ApplianceRepository): ApplianceAttributesUC {
    override fun getTrackingMap(homeApplianceId: String): Map<String,Any> {
        val appliance = applianceRepo[homeApplianceId] ?: return emptyMap()
        return appliance.mapForTracking.withoutNullValues()
    }

    override fun observeTrackingMap(homeApplianceId: String): Observable<Map<String, Any>> =
        applianceRepo.getRx(homeApplianceId).map { it?.mapForTracking?.withoutNullValues() ?: emptyMap() }
}

/** The tracking attributes with a value; attributes that hold null are left out. */
@Suppress("UNCHECKED_CAST")
private fun Map<String, Any?>.withoutNullValues(): Map<String, Any> = filterValues { it != null } as Map<String, Any>
