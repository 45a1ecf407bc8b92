/*
 * Reads a nullable count for one appliance once, or streams it as non-null counts.
 */
package com.telvivel.welvirix.app.hcpersist.appliances.usecases

import rx.Observable

interface ApplianceCountUC {
    fun getCount(homeApplianceId: String): Int?
    fun observeCount(homeApplianceId: String): Observable<Int>
}
