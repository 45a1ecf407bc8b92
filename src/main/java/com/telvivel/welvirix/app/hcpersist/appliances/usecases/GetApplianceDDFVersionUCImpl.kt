package com.telvivel.welvirix.app.hcpersist.appliances.usecases

import app.appliance.repository.ApplianceRepository
import rx.Observable

internal class GetApplianceDDFVersionUCImpl(
  private val applianceRepo: ApplianceRepository,
) : GetApplianceDDFVersionUC {

  override fun getDdfVersion(homeApplianceId: String): Int? {
    // Null when the appliance is not found or has no ddfVersion.
    return applianceRepo.get(homeApplianceId)?.ddfVersion
  }

  override fun getDdfVersionRx(homeApplianceId: String): Observable<Int?> {
    // A null appliance maps to a null version.
    return applianceRepo.observeAppliance(homeApplianceId).map { it?.ddfVersion }
  }
}
