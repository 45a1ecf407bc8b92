/*
 * Reports whether ElraTor is currently on for an appliance by reading the chosen property's value.
 * SETTING_USERMODE must equal the Barista user mode string, and OPTION_ELRATOR must be true. The
 * property type is either passed in or looked up in the KeyValueStore, and a missing type means
 * false.
 */
package com.telvivel.welvirix.app.ui2019.appliances.control.elraTorSetting.usecases

import com.telvivel.welvirix.app.ui2019.appliances.control.elraTorSetting.ElraTorPropertyType
import com.telvivel.welvirix.shared.utilities.extensions.isTrue
import app.homeappliance.data.ApplianceTypedReader
import rx.Observable

class IsElraTorEnabledUCImpl(
    private val getSupportedElraTorPropertyTypeUC: KeyValueStore,
    private val getPropertyValueUC: ApplianceTypedReader
) : PropertyAvailabilityUseCase {

    override fun execute(haId: String, specificPropertyType: ElraTorPropertyType?): Boolean {
        // An explicit type wins; otherwise the store decides, and a null from the store returns
        // false before any value is read.
        val propertyType = specificPropertyType ?: getSupportedElraTorPropertyTypeUC.getSupportedElraTorPropertyType(
            haId
        ) ?: return false

        return when (propertyType) {
            ElraTorPropertyType.SETTING_USERMODE ->
                "ConsumerProducts.CoffeeMaker.EnumType.UserMode.Barista" ==
                        getPropertyValueUC.get(haId, propertyType.key, String::class)
            ElraTorPropertyType.OPTION_ELRATOR ->
                true == getPropertyValueUC.get(haId, propertyType.key, Boolean::class)
        }
    }

    override fun executeRx(
        haId: String,
        specificPropertyType: ElraTorPropertyType?
    ): Observable<Boolean> {
        val isEnabledObservable = { propertyType: ElraTorPropertyType? ->
            when (propertyType) {
                null -> Observable.just(false)
                ElraTorPropertyType.SETTING_USERMODE -> getPropertyValueUC.observe(
                    haId, propertyType.key, String::class
                ).map { "ConsumerProducts.CoffeeMaker.EnumType.UserMode.Barista" == it }
                ElraTorPropertyType.OPTION_ELRATOR -> getPropertyValueUC.observe(
                    haId, propertyType.key, Boolean::class
                ).map { true == it }
            }
        }

        // With no explicit type, switchMap drops the previous type's value stream whenever the
        // store emits a new type, and a null type emits false.
        return (specificPropertyType?.let { isEnabledObservable(it) }
            ?: getSupportedElraTorPropertyTypeUC.observeSupportedElraTorPropertyType(haId).switchMap(isEnabledObservable)
                ).distinctUntilChanged()
    }
}
