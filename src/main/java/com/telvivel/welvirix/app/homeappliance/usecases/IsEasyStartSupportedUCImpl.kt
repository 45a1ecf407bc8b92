/*
 * Emits whether easy start is supported for an appliance. The appliance group stream drives a
 * switchMap: dishwashers, dryers and washers look up the easy start asset, and only dishwashers go
 * on to consult BriviVia support. Any other group emits false.
 */
package com.telvivel.welvirix.app.homeappliance.usecases

import app.homeappliance.HomeApplianceGroupSource
import com.telvivel.welvirix.app.hcpersist.otherassets.usecases.GetOtherAssetsUC
import com.telvivel.welvirix.app.hcpersist.brivivia.usecases.IsBriviViaSupportedUC
import com.telvivel.welvirix.core.homeappliance.api.data.HomeApplianceGroup
import com.telvivel.welvirix.shared.utilities.extensions.asObservableWithDefaults
import com.telvivel.welvirix.shared.utilities.extensions.not as negate
import app.otherasset.isDataTrue
import rx.Observable

class IsEasyStartSupportedUCImpl(
    private val getApplianceGroupUC: HomeApplianceGroupSource,
    private val isBriviViaSupportedUC: IsBriviViaSupportedUC,
    private val getOtherAssetsUC: GetOtherAssetsUC
) : HomeApplianceConnectionUseCase {
    private val supportedGroups = listOf(
        HomeApplianceGroup.DISHWASHER,
        HomeApplianceGroup.DRYER,
        HomeApplianceGroup.WASHER)

    override fun observeConnected(homeApplianceId: String): Observable<Boolean> =
        getApplianceGroupUC.observeHomeApplianceGroup(homeApplianceId).asObservableWithDefaults().switchMap {
            if (supportedGroups.contains(it)) {
                // The asset lookup is subscribed for dryers and washers too, so they emit true
                // only once that lookup emits.
                return@switchMap getOtherAssetsUC.executeRx("Feature.Dishwasher.EasyStart.Enabled").switchMap { items ->
                    if (it == HomeApplianceGroup.DISHWASHER) {
                        val supportRx = isBriviViaSupportedUC.executeRx(homeApplianceId)
                        // Only the first asset item is checked. When it is true, the result is the
                        // inverse of BriviVia support, so a BriviVia-supported dishwasher reports
                        // false, and no items means false.
                        if (items.isNotEmpty() && items.first().isDataTrue()) {
                            supportRx.negate()
                        } else {
                            Observable.just(false)
                        }
                    } else {
                        Observable.just(true)
                    }
                }
            }
            return@switchMap Observable.just(false)
        }
}
