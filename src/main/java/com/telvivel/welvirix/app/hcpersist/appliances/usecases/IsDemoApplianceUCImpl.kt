/*
 * Reports whether the appliance with the given id is a demo appliance, either once or as an
 * Observable; null is returned or emitted when no appliance is found.
 */
package com.telvivel.welvirix.app.hcpersist.appliances.usecases

import app.appliance.repository.ApplianceRepository
import rx.Observable

class IsDemoApplianceUCImpl(private val applianceRepo: ApplianceRepository) : IsDemoApplianceUC {
    override fun isDemoAppliance(homeApplianceId: String): Boolean? {
        return applianceRepo[homeApplianceId]?.isDemo
    }

    override fun observeDemoAppliance(homeApplianceId: String): Observable<Boolean?> =
        applianceRepo.getRx(homeApplianceId).map { it?.isDemo }
}
