/*
 * Contract for deciding, for an appliance haId and an ElraTorPropertyType, whether ElraTor may be
 * enabled, either once or as a stream.
 */
package com.telvivel.welvirix.app.ui2019.appliances.control.elraTorSetting.usecases

import com.telvivel.welvirix.app.ui2019.appliances.control.elraTorSetting.ElraTorPropertyType
import rx.Observable

interface CanEnableElraTorUC {

    fun canEnable(haId: String, propertyType: ElraTorPropertyType): Boolean

    fun executeRx(haId: String, propertyType: ElraTorPropertyType): Observable<Boolean>
}
