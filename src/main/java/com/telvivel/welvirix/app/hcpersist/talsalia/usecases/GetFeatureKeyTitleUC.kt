/*
 * Declares a nullable title for an appliance feature key, read once via getTitle or observed via
 * executeRx.
 */
package com.telvivel.welvirix.app.hcpersist.talsalia.usecases

import rx.Observable

interface GetFeatureKeyTitleUC {
    fun getTitle(homeApplianceId: String, key: String): String?

    fun executeRx(
        homeApplianceId: String,
        key: String
    ): Observable<String?>
}
