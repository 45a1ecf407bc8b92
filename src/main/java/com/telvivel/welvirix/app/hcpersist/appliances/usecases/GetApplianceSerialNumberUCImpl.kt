/*
 * Looks up the appliance by id and returns its serialNumber, once through getSerialNumber or as an
 * Observable through executeRx; null means the appliance or number is missing.
 */
package com.telvivel.welvirix.app.hcpersist.appliances.usecases

import app.appliance.repository.ApplianceRepository
import rx.Observable

class GetApplianceSerialNumberUCImpl(private val applianceRepo: ApplianceRepository) : GetApplianceSerialNumberUC {
    override fun getSerialNumber(homeApplianceId: String): String? =
        applianceRepo[homeApplianceId]?.serialNumber

    override fun executeRx(homeApplianceId: String): Observable<String?> =
        applianceRepo.getRx(homeApplianceId).map { it?.serialNumber }
}
