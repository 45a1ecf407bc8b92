/*
 * Reports a nullable demo flag for an appliance, either once or as a nullable stream.
 */
package com.telvivel.welvirix.app.hcpersist.appliances.usecases

import rx.Observable

interface IsDemoApplianceUC {
    fun isDemoAppliance(homeApplianceId: String): Boolean?
    fun observeDemoAppliance(homeApplianceId: String): Observable<Boolean?>
}
