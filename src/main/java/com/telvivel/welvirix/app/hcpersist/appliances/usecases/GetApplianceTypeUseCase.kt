/*
 * Reads an appliance's optional type string once, or streams its nullable type values.
 */
package com.telvivel.welvirix.app.hcpersist.appliances.usecases

import rx.Observable

interface GetApplianceTypeUseCase {
    fun getApplianceType(homeApplianceId: String): String?
    fun observeType(homeApplianceId: String): Observable<String?>
}
