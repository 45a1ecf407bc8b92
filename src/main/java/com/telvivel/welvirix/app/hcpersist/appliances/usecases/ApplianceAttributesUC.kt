/*
 * Reads an appliance's string-keyed attribute map once, or streams it as an Observable.
 */
package com.telvivel.welvirix.app.hcpersist.appliances.usecases

import rx.Observable

interface ApplianceAttributesUC {
    fun getTrackingMap(homeApplianceId: String): Map<String, Any>
    fun observeTrackingMap(homeApplianceId: String): Observable<Map<String, Any>>
}
