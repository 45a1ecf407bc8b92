/*
 * Answers whether an appliance id is known, either once or as a Boolean stream.
 */
package com.telvivel.welvirix.app.hcpersist.appliances.usecases

import rx.Observable

interface ApplianceExistsUC {
    fun isApplianceExisting(homeApplianceId: String): Boolean
    fun observeApplianceExisting(homeApplianceId: String): Observable<Boolean>
}
