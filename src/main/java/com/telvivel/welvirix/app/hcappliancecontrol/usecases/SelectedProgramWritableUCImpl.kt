/*
 * Reports whether an appliance's program property can be written. It looks up the appliance's
 * group to choose the property key, then observes that key's writable state.
 */
package com.telvivel.welvirix.app.hcappliancecontrol.usecases

import app.homeappliance.HomeApplianceGroupSource
import app.homeappliance.data.ApplianceStateReader
import com.telvivel.welvirix.core.homeappliance.api.data.HomeApplianceGroup
import com.telvivel.welvirix.shared.utilities.extensions.asObservableWithDefaults
import com.telvivel.welvirix.shared.utilities.extensions.toObservable
import rx.Observable

class SelectedProgramWritableUCImpl(
    private val propertyWritableUC: ApplianceStateReader,
    private val getApplianceGroupUC: HomeApplianceGroupSource
) : SelectedProgramWritableUC {

    override fun isSelectedProgramWritable(homeApplianceId: String): Observable<Boolean> {

        val homeApplianceGroup = getApplianceGroupUC.getHomeApplianceGroup(homeApplianceId)
        // An appliance with no known group answers false without observing any property.
        if (homeApplianceGroup == null) {
            return false.toObservable()
        }

        val selectedProgramFmfKey = when (homeApplianceGroup) {
            // Hoods and blenders are checked on the active-program key, so HOOD observes
            // ActiveProgram; every other group uses SelectedProgram.
            HomeApplianceGroup.HOOD, HomeApplianceGroup.BLENDER -> "BSH.Common.Root.ActiveProgram"
            else -> "BSH.Common.Root.SelectedProgram"
        }

        return propertyWritableUC
            .observeState(homeApplianceId = homeApplianceId, key = selectedProgramFmfKey)
            .asObservableWithDefaults()
    }
}
