/*
 * Declares an integer lookup by appliance id and key, as a direct call or an Observable, with a
 * fallback key that defaults to null.
 */
package com.telvivel.welvirix.app.hcpersist.talsalia.usecases

import rx.Observable

interface FeatureIntegerUC {
    fun execute(homeApplianceId: String, key: String, fallbackKey: String? = null): Int?
    fun executeRx(homeApplianceId: String, key: String, fallbackKey: String? = null): Observable<Int?>
}
