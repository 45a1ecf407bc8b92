/*
 * Reads the optional FdNumber of an appliance once, or streams its nullable values.
 */
package com.telvivel.welvirix.app.hcpersist.appliances.usecases

import rx.Observable

interface GetApplianceFDNumberUC {
    fun getFdNumber(homeApplianceId: String): String?
    fun observeFdNumber(homeApplianceId: String): Observable<String?>
}
