/*
 * Contract for observing a boolean support state per appliance.
 */
package com.telvivel.welvirix.app.homeappliance.usecases

import rx.Observable

interface ObserveApplianceSupportUC {
    fun observeSupport(homeApplianceId: String): Observable<Boolean>
}
