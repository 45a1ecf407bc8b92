/*
 * Decides whether ElraTor is supported. The appliance group must be COFFEE_MAKER, a property type
 * must be given or found in the KeyValueStore, CanEnableElraTorUC must allow that type, and the
 * property must be reported available. The blocking execute checks these in order and stops at the
 * first failure. executeRx rebuilds the same chain as nested switchMaps, so a change in group or
 * supported type replaces the inner streams.
 */
package com.telvivel.welvirix.app.ui2019.appliances.control.elraTorSetting.usecases

import com.telvivel.welvirix.app.ui2019.appliances.control.elraTorSetting.ElraTorPropertyType
import com.telvivel.welvirix.app.utils.ObservableUtils
import com.telvivel.welvirix.core.homeappliance.api.data.HomeApplianceGroup
import com.telvivel.welvirix.shared.utilities.extensions.asObservableWithDefaults
import app.homeappliance.HomeApplianceGroupSource
import app.homeappliance.data.ApplianceAvailabilityReader
import rx.Observable

/**
 * Barista mode is supported on coffee makers whose barista property can be enabled and is available.
 */
class IsElraTorSupportedUCImpl(
    private val getApplianceGroupUC: HomeApplianceGroupSource,
    private val getSupportedElraTorPropertyTypeUC: KeyValueStore,
    private val canEnableElraTorUC: CanEnableElraTorUC,
    private val isPropertyAvailableUC: ApplianceAvailabilityReader
) : PropertyCheckUseCase {

    override fun execute(haId: String, specificPropertyType: ElraTorPropertyType?): Boolean =
        (HomeApplianceGroup.COFFEE_MAKER == getApplianceGroupUC.getHomeApplianceGroup(haId)) &&
                ((specificPropertyType ?: getSupportedElraTorPropertyTypeUC.getSupportedElraTorPropertyType(
                    haId
                ))?.let { propertyType ->
                    canEnableElraTorUC.canEnable(haId, propertyType)
                            && isPropertyAvailableUC.getAvailability(
                        haId,
                        propertyType.key
                    )
                } ?: false)

    override fun executeRx(
        haId: String,
        specificPropertyType: ElraTorPropertyType?
    ): Observable<Boolean> {
        fun isSupportedObservable(propertyType: ElraTorPropertyType): Observable<Boolean> =
            ObservableUtils.allTrue(
                canEnableElraTorUC.executeRx(haId, propertyType),
                isPropertyAvailableUC.observeAvailability(
                    haId, propertyType.key
                ).asObservableWithDefaults()
            )

        fun availableObservable(propertyType: ElraTorPropertyType?) =
            propertyType?.let { isSupportedObservable(it) } ?: Observable.just(false)

        return getApplianceGroupUC.observeHomeApplianceGroup(haId).asObservableWithDefaults()
            .switchMap { haGroup ->
                if (HomeApplianceGroup.COFFEE_MAKER == haGroup) {
                    specificPropertyType?.let { isSupportedObservable(it) }
                        ?: getSupportedElraTorPropertyTypeUC.observeSupportedElraTorPropertyType(haId)
                            .switchMap { availableObservable(it) }
                } else Observable.just(false)
            }.distinctUntilChanged()
    }
}
