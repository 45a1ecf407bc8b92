/*
 * Gives an appliance's label as a nullable snapshot or as a stream.
 */
package com.telvivel.welvirix.app.hcappliancecontrol.usecases

import rx.Observable

interface ApplianceLabelUseCase {

    fun getLabel(haId: String): String?

    fun observeLabel(haId: String): Observable<String>
}
