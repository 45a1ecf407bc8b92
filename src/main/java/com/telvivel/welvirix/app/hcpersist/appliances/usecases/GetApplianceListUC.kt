/*
 * Reads an appliance's list string once, possibly null, or streams it as non-null strings.
 */
package com.telvivel.welvirix.app.hcpersist.appliances.usecases

import rx.Observable

interface GetApplianceListUC {
    fun getList(homeApplianceId: String): String?
    fun observeList(homeApplianceId: String): Observable<String>
}
