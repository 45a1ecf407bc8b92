/*
 * Reads brivivia appliances from the source and narrows them by haId, both for a one-off list and
 * for every list the source's Rx stream emits.
 */
package com.telvivel.welvirix.app.hcpersist.brivivia.repositories

import com.telvivel.welvirix.app.hcpersist.brivivia.sources.BriviViaApplianceSource
import brivivia.DBriviViaAppliance
import rx.Observable

internal class BriviViaApplianceRepoImpl(private val briviViaApplianceSource: BriviViaApplianceSource) :
  BriviViaApplianceRepo {

  override fun getAll(haId: String?): List<DBriviViaAppliance> {
    return filterByHaId(briviViaApplianceSource.getAll(),haId)
  }

  override fun getAllRx(haId: String?): Observable<List<DBriviViaAppliance>> {
    // Filtering inside map applies the same haId to each emission from the source.
    return briviViaApplianceSource.getAllRx().map { briviViaList ->
      filterByHaId(briviViaList,haId)
    }
  }

  // Without an appliance id the whole list is returned unfiltered.
  private fun filterByHaId(
    list: List<DBriviViaAppliance>,
    haId: String?
  ): List<DBriviViaAppliance> {
    // isNullOrEmpty also treats an empty haId as absent; any other value keeps only entries whose
    // homeApplianceId equals it exactly.
    return if (!haId.isNullOrEmpty()) {
      list.filter { haId == it.homeApplianceId }
    } else {
      list
    }
  }
}
