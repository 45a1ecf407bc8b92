/*
 * Declares reading brivivia appliances as a list or Rx stream, optionally narrowed by haId.
 */
package com.telvivel.welvirix.app.hcpersist.brivivia.repositories

import brivivia.DBriviViaAppliance
import rx.Observable

interface BriviViaApplianceRepo {
  fun getAll(haId: String? = null): List<DBriviViaAppliance>
  fun getAllRx(haId: String? = null): Observable<List<DBriviViaAppliance>>
}
