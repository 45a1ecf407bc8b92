/*
 * Looks up the appliance by id and returns its fdNumber, either once or as an Observable; null
 * means the appliance or its fdNumber is missing.
 */
package com.telvivel.welvirix.app.hcpersist.appliances.usecases

import app.appliance.repository.ApplianceRepository
import rx.Observable

class GetApplianceFDNumberUCImpl(private val applianceRepo: ApplianceRepository) : GetApplianceFDNumberUC {
    override fun getFdNumber(homeApplianceId: String): String? =
        applianceRepo[homeApplianceId]?.fdNumber

    override fun observeFdNumber(homeApplianceId: String): Observable<String?> =
        applianceRepo.getRx(homeApplianceId).map { it?.fdNumber }
}
