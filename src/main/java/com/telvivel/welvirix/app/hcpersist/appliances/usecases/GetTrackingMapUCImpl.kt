package com.telvivel.welvirix.app.hcpersist.appliances.usecases

import app.appliance.repository.ApplianceRepository
import rx.Observable

class GetTrackingMapUCImpl(private val applianceRepo: ApplianceRepository): GetTrackingMapUC {
    /**
     * Empty map, never null, when no appliance is stored for this id.
     */
    override fun getTrackingMap(homeApplianceId: String): Map<String,Any?> {
        val appliance = applianceRepo[homeApplianceId] ?: return emptyMap()
        return appliance.mapForTracking
    }

    /**
     * Unknown ids emit an empty map as well.
     */
    override fun executeRx(homeApplianceId: String): Observable<Map<String, Any?>> =
        applianceRepo.getRx(homeApplianceId).map { it?.mapForTracking ?: emptyMap() }
}
