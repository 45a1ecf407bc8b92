/*
 * Contract for checking IDos availability of an appliance, once or as a stream.
 */
package com.telvivel.welvirix.app.homeappliance.usecases

import rx.Observable

interface IsIDosAvailableForApplianceUC {
    fun isIDosAvailable(homeApplianceId: String): Boolean
    fun observeIDosAvailable(homeApplianceId: String): Observable<Boolean>
}
