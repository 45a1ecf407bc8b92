/*
 * Builds a dashboard status item that shows how many cooking zones of a hob or oven are running,
 * with a tinted group icon and a pluralized text. The zone count comes from switching to the zone
 * count stream of the appliance's current view model whenever that view model is a zoned cooking
 * one. observeItemModel maps each count to a new item model. visible combines the connection state
 * with whether the count is above zero.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.status.itemviewmodels

import android.graphics.drawable.Drawable
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.ZonedCookingViewModel
import com.telvivel.welvirix.app.ui2019.appliances.dash.status.DashStatusActiveZonesItemModel
import com.telvivel.welvirix.app.ui2019.appliances.dash.status.DashStatusItemModel
import com.telvivel.welvirix.app.ui2019.appliances.dash.status.DashStatusItemVM
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import com.telvivel.welvirix.app.utils.DrawableUtils
import com.telvivel.welvirix.app.utils.ObservableUtils
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.core.homeappliance.api.data.HomeApplianceGroup
import com.telvivel.welvirix.core.homeappliance.maptodomain.toDomainHomeApplianceGroup
import com.telvivel.welvirix.core.homeappliance.maptodomain.toHcpHomeApplianceGroup
import rx.Observable

class DashStatusActiveZonesViewVM(
    private val homeApplianceModel: ApplianceModel,
    private val resourceHelper: ResourceHelper
) : DashStatusItemVM {

    // Appliances without zoned cooking report zero active zones
    private fun activeZonesCount(): Observable<Int> =
        homeApplianceModel.homeApplianceViewModelObservable
            .flatMap {
                (it as? ZonedCookingViewModel<*>)?.zoneCountObservable
                    ?: Observable.just(0)
            }

    /**
     * The group is read again on every call. Groups other than HOB and OVEN give null, and the
     * tint is applied through also only when a drawable was found.
     */
    private fun groupIcon(): Drawable? {
        val group = homeApplianceModel.applianceInformation.homeApplianceGroup.toDomainHomeApplianceGroup()
        return when (group) {
            HomeApplianceGroup.HOB -> resourceHelper.getSmallIcon(HomeApplianceGroup.HOB.toHcpHomeApplianceGroup())
            HomeApplianceGroup.OVEN -> resourceHelper.getSmallIcon(HomeApplianceGroup.OVEN.toHcpHomeApplianceGroup())
            else -> null
        }?.also {
            DrawableUtils.applyTintSafely(it, resourceHelper.getThemeColor(R.attr.onBackgroundColor1))
        }
    }

    /**
     * zonesCount serves both as the plural selector and as the format argument, so a count of 2
     * picks the plural form for two and fills its placeholder with 2. A null lookup result becomes
     * an empty string.
     */
    private fun statusText(zonesCount: Int): String {
        val group = homeApplianceModel.applianceInformation.homeApplianceGroup.toDomainHomeApplianceGroup()
        return when (group) {
            HomeApplianceGroup.HOB ->
                resourceHelper.getQuantityStringFormatted(R.plurals.hob_toast_running, zonesCount, zonesCount).orEmpty()
            HomeApplianceGroup.OVEN ->
                resourceHelper.getQuantityStringFormatted(R.plurals.status_oven_cavity_running, zonesCount, zonesCount).orEmpty()
            else -> ""
        }
    }

    /**
     * Accepts exactly the two groups that groupIcon and statusText give content for.
     */
    override fun isVisibleFor(homeApplianceGroup: HomeApplianceGroup) =
        homeApplianceGroup == HomeApplianceGroup.OVEN || homeApplianceGroup == HomeApplianceGroup.HOB

    /**
     * Icon and text are rebuilt for every emitted count, so a count change from 1 to 2 yields a
     * fresh item model with the updated plural text.
     */
    override fun observeItemModel(): Observable<DashStatusItemModel> =
        activeZonesCount().map { zonesCount ->
            DashStatusActiveZonesItemModel(
                icon = groupIcon(),
                zoneText = statusText(zonesCount)
            )
        }

    /**
     * Each subscription creates its own zone count stream, separate from the one used by
     * observeItemModel; a count of 0 maps to false here.
     */
    override fun visible(): Observable<Boolean> = ObservableUtils.allTrue(
        homeApplianceModel.applianceOperations.observeConnected(),
        activeZonesCount().map { it > 0 }
    )
}
