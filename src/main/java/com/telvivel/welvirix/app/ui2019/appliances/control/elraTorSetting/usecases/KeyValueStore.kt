/*
 * Source of the ElraTor property type an appliance supports, read once or observed; callers treat
 * null as having no supported type.
 */
package com.telvivel.welvirix.app.ui2019.appliances.control.elraTorSetting.usecases

import com.telvivel.welvirix.app.ui2019.appliances.control.elraTorSetting.ElraTorPropertyType
import rx.Observable

interface KeyValueStore {
    fun getSupportedElraTorPropertyType(haId: String): ElraTorPropertyType?

    fun observeSupportedElraTorPropertyType(haId: String): Observable<ElraTorPropertyType?>
}
