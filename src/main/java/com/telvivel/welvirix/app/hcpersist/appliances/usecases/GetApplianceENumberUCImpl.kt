/*
 * Looks up the appliance by id and returns its eNumber, either once or as an Observable; null
 * means the appliance or its eNumber is missing.
 */
package com.telvivel.welvirix.app.hcpersist.appliances.usecases

import app.appliance.repository.ApplianceRepository
import rx.Observable

class GetApplianceENumberUCImpl(private val applianceRepo: ApplianceRepository) : GetApplianceENumberUC {
    override fun getENumber(homeApplianceId: String): String? =
        applianceRepo[homeApplianceId]?.eNumber

    override fun observeENumber(homeApplianceId: String): Observable<String?> =
        applianceRepo.getRx(homeApplianceId).map { it?.eNumber }
}
