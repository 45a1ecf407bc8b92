/*
 * Declares access to stored BriviVia appliances, as a list or an Observable.
 */
package com.telvivel.welvirix.app.hcpersist.brivivia.sources

import brivivia.DBriviViaAppliance
import rx.Observable

interface BriviViaApplianceSource {
    fun getAllRx(): Observable<List<DBriviViaAppliance>>
    fun getAll(): List<DBriviViaAppliance>
}
