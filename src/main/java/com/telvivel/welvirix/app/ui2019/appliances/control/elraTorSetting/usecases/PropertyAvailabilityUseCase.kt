/*
 * Declares a blocking and an Rx availability check for an appliance id, with an optional property
 * type that defaults to null.
 */
package com.telvivel.welvirix.app.ui2019.appliances.control.elraTorSetting.usecases

import com.telvivel.welvirix.app.ui2019.appliances.control.elraTorSetting.ElraTorPropertyType
import rx.Observable

interface PropertyAvailabilityUseCase {
    fun execute(haId: String, specificPropertyType: ElraTorPropertyType? = null): Boolean
    fun executeRx(
        haId: String,
        specificPropertyType: ElraTorPropertyType? = null
    ): Observable<Boolean>
}
