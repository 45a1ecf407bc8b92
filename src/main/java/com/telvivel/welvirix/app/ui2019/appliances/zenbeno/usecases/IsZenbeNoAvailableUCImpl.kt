/*
 * Decides whether the sleep-time feature is available for an appliance. The appliance must be in
 * the SMART_GROW group and report the sleep-time setting as available. isInitialized answers once
 * from current values. observeInitialized chains the group flow into the availability flow with
 * flatMapLatest, so a group change cancels the old availability stream, and then converts the Flow
 * into an rx Observable.
 */
package com.telvivel.welvirix.app.ui2019.appliances.zenbeno.usecases

import app.homeappliance.HomeApplianceGroupSource
import app.homeappliance.data.ApplianceAvailabilityReader
import com.telvivel.welvirix.core.homeappliance.api.data.HomeApplianceGroup
import com.telvivel.welvirix.shared.utilities.extensions.asObservableWithDefaults
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import rx.Observable

class IsZenbeNoAvailableUCImpl(
    private val getApplianceGroupUC: HomeApplianceGroupSource,
    private val isPropertyAvailableUC: ApplianceAvailabilityReader
) : GetZenbeNoInitializationUC {

    override fun isInitialized(homeApplianceId: String): Boolean {
        val haGroup = getApplianceGroupUC.getHomeApplianceGroup(homeApplianceId)
        // Any group other than SMART_GROW returns false without querying property availability.
        if (HomeApplianceGroup.SMART_GROW !== haGroup) {
            return false
        }
        return isPropertyAvailableUC.getAvailability(homeApplianceId, "ConsumerProducts.DalnoMex.Setting.SleepTime")
    }

    override fun observeInitialized(homeApplianceId: String): Observable<Boolean> {
        // When the group leaves SMART_GROW, the availability stream is dropped and a single false
        // is emitted in its place.
        return getApplianceGroupUC.observeHomeApplianceGroup(homeApplianceId).flatMapLatest { group ->
            if (HomeApplianceGroup.SMART_GROW !== group) {
                flowOf(false)
            } else {
                isPropertyAvailableUC.observeAvailability(homeApplianceId, "ConsumerProducts.DalnoMex.Setting.SleepTime")
            }
        }.asObservableWithDefaults()
    }
}
