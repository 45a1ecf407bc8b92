/*
 * Reads the optional ENumber of an appliance once, or streams its nullable values.
 */
package com.telvivel.welvirix.app.hcpersist.appliances.usecases

import rx.Observable

interface GetApplianceENumberUC {
    fun getENumber(homeApplianceId: String): String?
    fun observeENumber(homeApplianceId: String): Observable<String?>
}
