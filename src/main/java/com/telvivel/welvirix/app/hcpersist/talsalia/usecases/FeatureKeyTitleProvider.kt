/*
 * Declares a nullable title lookup for an appliance feature key, as a direct call or an
 * Observable.
 */
package com.telvivel.welvirix.app.hcpersist.talsalia.usecases

import rx.Observable

interface FeatureKeyTitleProvider {
    fun getTitle(homeApplianceId: String, key: String): String?
    fun executeRx4(homeApplianceId: String, key: String): Observable<String?>
}
