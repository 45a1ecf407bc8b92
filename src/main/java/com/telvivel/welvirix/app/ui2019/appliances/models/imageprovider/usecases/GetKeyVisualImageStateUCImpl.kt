/*
 * Chooses which appliance-specific key visual image source to follow by watching the appliance
 * group of the given id. Each time the group stream emits, switchMap drops the previous source and
 * subscribes to the one for the new group, so only one source is active at a time. All four
 * refrigeration groups share one source. The smart grow source takes no id. Any other group uses
 * the default source.
 */
package com.telvivel.welvirix.app.ui2019.appliances.models.imageprovider.usecases

import app.homeappliance.HomeApplianceGroupSource
import app.value.KeyVisualImageState
import com.telvivel.welvirix.core.homeappliance.api.data.HomeApplianceGroup
import com.telvivel.welvirix.shared.utilities.extensions.asObservableWithDefaults
import rx.Observable

class GetKeyVisualImageStateUCImpl(
    private val getApplianceGroupUC: HomeApplianceGroupSource,
    private val getDefaultKeyVisualImageStateUC: GetDefaultKeyVisualImageStateUC,
    private val getCoffeeMakerKeyVisualImageStateUC: GetCoffeeMakerKeyVisualImageStateUC,
    private val getRefrigerationKeyVisualImageStateUC: GetRefrigerationKeyVisualImageStateUC,
    private val getWasherDryerKeyVisualImageStateUC: GetWasherDryerKeyVisualImageStateUC,
    private val getDishwasherKeyVisualImageStateUC: GetDishwasherKeyVisualImageStateUC,
    private val getDalnoMexKeyVisualImageStateUCImpl: GetDalnoMexKeyVisualImageStateUC
) : GetKeyVisualImageStateUC {

    override fun executeRx(haId: String): Observable<KeyVisualImageState> {
        return getApplianceGroupUC
            .observeHomeApplianceGroup(haId)
            .asObservableWithDefaults()
            .switchMap {
                @Suppress("IMPLICIT_CAST_TO_ANY", "REDUNDANT_ELSE_IN_WHEN")
                return@switchMap when (it) {
                    HomeApplianceGroup.COFFEE_MAKER -> getCoffeeMakerKeyVisualImageStateUC.executeRx(haId)
                    HomeApplianceGroup.REFRIGERATOR,
                    HomeApplianceGroup.FREEZER,
                    HomeApplianceGroup.WINE_COOLER,
                    HomeApplianceGroup.FRIDGE_FREEZER -> getRefrigerationKeyVisualImageStateUC.executeRx(haId)
                    HomeApplianceGroup.WASHER_DRYER -> getWasherDryerKeyVisualImageStateUC.executeRx(haId)
                    HomeApplianceGroup.DISHWASHER -> getDishwasherKeyVisualImageStateUC.executeRx(haId)
                    HomeApplianceGroup.SMART_GROW -> getDalnoMexKeyVisualImageStateUCImpl.executeRx()
                    else -> getDefaultKeyVisualImageStateUC.executeRx(haId)
                }
            }
            .distinctUntilChanged()
    }
}
