/*
 * Reports an appliance's holiday-mode setting, either once or as a stream, but only for appliances
 * in the SMART_GROW group; any other group value yields null. Both methods share the same group
 * check and read the same property key through the typed reader as a Boolean, so the one-shot and
 * observed answers agree.
 */
package com.telvivel.welvirix.app.ui2019.appliances.holidaymode.usecases

import app.homeappliance.HomeApplianceGroupSource
import app.homeappliance.data.ApplianceTypedReader
import com.telvivel.welvirix.core.homeappliance.api.data.HomeApplianceGroup
import com.telvivel.welvirix.shared.utilities.extensions.asObservableWithDefaults
import rx.Observable

/**
 * Checks if holiday mode for the provided appliance is active
 * Returns null if the mode isn't supported
 */
class IsHolidayModeActiveUCImpl(
    private val getApplianceGroupUC: HomeApplianceGroupSource,
    private val getPropertyValueUC: ApplianceTypedReader
) : IsHolidayModeActiveUC {

    override fun isHolidayModeActive(haId: String): Boolean? =
        if (HomeApplianceGroup.SMART_GROW != getApplianceGroupUC.getHomeApplianceGroup(haId)) {
            null
        } else {
            getPropertyValueUC.get(haId, "ConsumerProducts.DalnoMex.Setting.HolidayMode", Boolean::class)
        }

    override fun executeRx(haId: String): Observable<Boolean?> =
        getApplianceGroupUC.observeHomeApplianceGroup(haId)
            .asObservableWithDefaults()
            .flatMap {
                if (HomeApplianceGroup.SMART_GROW != it) {
                    // A non-SMART_GROW group emits a single null, so subscribers get a value
                    // instead of an empty stream.
                    Observable.just(null)
                } else {
                    getPropertyValueUC.observe(haId, "ConsumerProducts.DalnoMex.Setting.HolidayMode", Boolean::class)
                }
            }
}
