/*
 * Declares lookups of appliances by id or all at once, each both as a single value and as an
 * Observable stream.
 */
package com.telvivel.welvirix.app.hcpersist.appliances.sources

import model.Appliance
import rx.Observable

interface ApplianceSource {
    fun getRx2(homeApplianceId: String): Observable<Appliance?>
    fun getAllRx2(): Observable<List<Appliance>>

    operator fun get(homeApplianceId: String): Appliance?
    fun getAll(): List<Appliance>
}
