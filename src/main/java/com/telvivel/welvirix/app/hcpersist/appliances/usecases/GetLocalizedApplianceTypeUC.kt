/*
 * Provides a non-null localized type string for an appliance, either once or as a stream.
 */
package com.telvivel.welvirix.app.hcpersist.appliances.usecases

import rx.Observable

interface GetLocalizedApplianceTypeUC {
    fun getLocalizedApplianceType(homeApplianceId: String): String
    fun observeLocalizedApplianceType(homeApplianceId: String): Observable<String>
}
