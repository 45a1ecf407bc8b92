/*
 * Looks up the appliance by id and returns its raw type string, either once or as an Observable;
 * null means the appliance or its type is missing.
 */
package com.telvivel.welvirix.app.hcpersist.appliances.usecases

import app.appliance.repository.ApplianceRepository
import rx.Observable

class GetApplianceTypeUCImpl(private val applianceRepo: ApplianceRepository) : GetApplianceTypeUseCase {
    override fun getApplianceType(homeApplianceId: String): String? =
        applianceRepo[homeApplianceId]?.type

    override fun observeType(homeApplianceId: String): Observable<String?> =
        applianceRepo.getRx(homeApplianceId).map { it?.type }
}
