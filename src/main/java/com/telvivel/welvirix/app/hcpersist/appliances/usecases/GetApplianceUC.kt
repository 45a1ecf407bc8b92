/*
 * Fetches one Appliance by id, possibly null, or streams non-null Appliance values.
 */
package com.telvivel.welvirix.app.hcpersist.appliances.usecases

import appliance.Appliance
import rx.Observable

interface GetApplianceUC {
    fun getAppliance(haId: String): Appliance?
    fun observeAppliance(haId: String): Observable<Appliance>
}
