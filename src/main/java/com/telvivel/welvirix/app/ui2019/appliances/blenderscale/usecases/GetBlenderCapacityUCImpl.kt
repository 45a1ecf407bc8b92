/*
 * Maps an appliance's group to a capacity: BLENDER gives the fixed 1500, and any other group gives
 * null. Both methods read the group for the given haId from the injected HomeApplianceGroupSource.
 */
package com.telvivel.welvirix.app.ui2019.appliances.blenderscale.usecases

import com.telvivel.welvirix.core.homeappliance.api.data.HomeApplianceGroup
import com.telvivel.welvirix.shared.utilities.extensions.asObservableWithDefaults
import app.homeappliance.HomeApplianceGroupSource
import rx.Observable

private const val DEFAULT_CAPACITY = 1500

class GetBlenderCapacityUCImpl(private val getApplianceGroupUC: HomeApplianceGroupSource) : GetBlenderCapacityUC {

    override fun getCapacity(haId: String): Int? =
        if (HomeApplianceGroup.BLENDER == (getApplianceGroupUC.getHomeApplianceGroup(haId))) {
            DEFAULT_CAPACITY
        } else {
            null
        }

    /**
     * This is the streaming form. distinctUntilChanged stops repeated group updates from
     * re-emitting the same capacity or null.
     */
    override fun executeRx(haId: String): Observable<Int?> =
        getApplianceGroupUC.observeHomeApplianceGroup(haId)
            .asObservableWithDefaults()
            .map { if (HomeApplianceGroup.BLENDER == it) DEFAULT_CAPACITY else null }
            .distinctUntilChanged()
}
