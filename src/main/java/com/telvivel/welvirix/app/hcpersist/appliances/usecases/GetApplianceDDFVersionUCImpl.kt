/*
 * Serves an appliance's DDF version through the count methods of ApplianceCountUC. getCount reads
 * it once and returns null when the appliance or its version is absent. observeCount streams it
 * from the repository, dropping emissions where either is missing, so subscribers see only
 * non-null versions.
 */
package com.telvivel.welvirix.app.hcpersist.appliances.usecases

import app.appliance.repository.ApplianceRepository
import rx.Observable

internal class GetApplianceDDFVersionUCImpl(
  private val applianceRepo: ApplianceRepository,
) : ApplianceCountUC {

  override fun getCount(homeApplianceId: String): Int? {
    return applianceRepo.get(homeApplianceId)?.ddfVersion
  }

  @Suppress("UNCHECKED_CAST")
  override fun observeCount(homeApplianceId: String): Observable<Int> {
    // A null appliance or a missing version emits nothing.
    return applianceRepo.observeAppliance(homeApplianceId).map { it?.ddfVersion }.filter { it != null }.map { it!! }
  }
}
