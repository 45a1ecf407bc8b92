/*
 * Supplies a dashboard navigation item that optionally records an analytics action on click and
 * then navigates to the easy destination for the model's appliance identifier. Its title and icon
 * are fixed resources. Whether it is offered rests on three separate signals: isVisibleFor filters
 * by appliance group, isEnabled follows whether the model has an appliance view model, and
 * visible() is re-evaluated each time the account's feature asset emits. For dishwashers, that
 * stream also folds in the appliance's active-program value, so the item can appear and disappear
 * as a program starts and stops.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.navigation.items

import android.view.View
import androidx.navigation.findNavController
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.ui2019.appliances.dash.ApplianceDashDirections
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import com.telvivel.welvirix.app.ui2019.widgets.navigation.StartIcon
import com.telvivel.welvirix.app.utils.ObservableUtils.allTrue as and
import com.telvivel.welvirix.core.homeappliance.api.data.HomeApplianceGroup
import com.telvivel.welvirix.core.homeappliance.maptodomain.toDomainHomeApplianceGroup
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValueRes
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import com.telvivel.welvirix.shared.navigation.navigateWithOptions
import com.telvivel.welvirix.shared.utilities.extensions.not as negate
import rx.Observable

class EasyStartDashNavigationItemVM(
    private val trackAnalyticsActionUC: TrackActionUC,
    private val trackingContext: Map<String, Any>,
    private val model: ApplianceModel
) : DashNavigationItemVM {

    /**
     * isVisibleFor matches only against these three groups; any other group yields false.
     */
    private val supportedGroups = listOf(HomeApplianceGroup.DISHWASHER, HomeApplianceGroup.DRYER, HomeApplianceGroup.WASHER)

    override val title: StringAppValue =
        StringAppValueRes(R.string.appliance_easy_title)

    private val itemData = StartIcon(
        imageDrawable = DrawableAppValueRes(R.drawable.navigation_item_easystart_icon)
    )
    private val trackingEvent = "Tap.Appliance.EasyStart"

    override val trackingKey: String get() = trackingEvent

    override val icon: StartIcon get() = itemData

    /**
     * Tracking is skipped when selectionEnabled is false, but navigation still happens either way.
     */
    override fun clickAction(): (view: View, selectionEnabled: Boolean) -> Unit =
        { view, selectionEnabled ->
            if (selectionEnabled) {
                trackAnalyticsActionUC.execute(trackingKey, trackingContext)
            }
            val direction = ApplianceDashDirections.toEasy(model.applianceInformation.identifier)
            view.findNavController().navigateWithOptions(direction)
        }

    /**
     * For example, DRYER gives true and FRIDGE_FREEZER gives false.
     */
    override fun isVisibleFor(homeApplianceGroup: HomeApplianceGroup): Boolean = supportedGroups.contains(homeApplianceGroup)

    /**
     * True only while the model's observable holds a non-null view model; each read of the getter
     * builds a new mapped observable.
     */
    override val isEnabled: Observable<Boolean> get() = model.homeApplianceViewModelObservable.map { it != null }

    /**
     * switchMap drops the previous inner stream whenever the asset emits again, so only the latest
     * asset value drives the result.
     */
    override fun visible(): Observable<Boolean> = model.accountInformation.observeOtherAsset("Feature.Dishwasher.EasyStart.Enabled")
        .switchMap { easyStartOtherAsset ->
            // Only dishwashers depend on the EasyStart asset and the appliance's active state
            if (model.applianceInformation.homeApplianceGroup.toDomainHomeApplianceGroup() == HomeApplianceGroup.DISHWASHER) {
                // Active while the appliance runs a program: its active program port then holds it.
                val active = model.applianceModel.observeValue<Any>("BSH.Common.Root.ActiveProgram").map { it != null }
                // Without the asset a dishwasher never shows the item; with it, an asset value of
                // true and no active program means shown, while a running program means hidden.
                if (easyStartOtherAsset != null) {
                    and(easyStartOtherAsset.isValueTrueObservable, active.negate())
                } else {
                    Observable.just(false)
                }
            } else {
                // Dryers and washers are shown regardless of the asset.
                Observable.just(true)
            }
        }
}
