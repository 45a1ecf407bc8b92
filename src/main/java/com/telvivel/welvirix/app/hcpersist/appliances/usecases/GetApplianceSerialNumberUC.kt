package com.telvivel.welvirix.app.hcpersist.appliances.usecases

import rx.Observable

/**
 * The serial number of an appliance of the account, read once or observed; null while the
 * appliance is not stored or has none.
 */
interface GetApplianceSerialNumberUC {
    fun getSerialNumber(homeApplianceId: String): String?

    fun executeRx(homeApplianceId: String): Observable<String?>
}
