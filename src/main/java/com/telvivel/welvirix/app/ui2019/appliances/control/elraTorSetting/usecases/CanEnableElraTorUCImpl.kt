/*
 * Decides whether ElraTor can be enabled. For SETTING_USERMODE it checks that the property's list
 * of possible values contains the Barista user mode string; OPTION_ELRATOR is always allowed
 * without reading anything.
 */
package com.telvivel.welvirix.app.ui2019.appliances.control.elraTorSetting.usecases

import com.telvivel.welvirix.app.ui2019.appliances.control.elraTorSetting.ElraTorPropertyType
import app.homeappliance.data.ListValueReader
import rx.Observable

class CanEnableElraTorUCImpl(
    private val getPropertyPossibleValuesUC: ListValueReader
) : CanEnableElraTorUC {

    override fun canEnable(haId: String, propertyType: ElraTorPropertyType): Boolean =
        when (propertyType) {
            // Reads the list once; the result is false when the Barista entry is absent, which
            // includes an empty list.
            ElraTorPropertyType.SETTING_USERMODE -> getPropertyPossibleValuesUC.getList(
                haId, propertyType.key
            ).contains("ConsumerProducts.CoffeeMaker.EnumType.UserMode.Barista")
            ElraTorPropertyType.OPTION_ELRATOR -> true
        }

    override fun executeRx(haId: String, propertyType: ElraTorPropertyType): Observable<Boolean> =
            (when (propertyType) {
                ElraTorPropertyType.SETTING_USERMODE -> getPropertyPossibleValuesUC.observeList(
                    haId, propertyType.key
                ).map { it.contains("ConsumerProducts.CoffeeMaker.EnumType.UserMode.Barista") }
                ElraTorPropertyType.OPTION_ELRATOR -> Observable.just(true)
            }).distinctUntilChanged()
}
