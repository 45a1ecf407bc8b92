/*
 * Provides a dashboard status item for handstick vacuum cleaners that shows the battery as a level
 * icon or a charging animation, together with a formatted percent text. Battery level and charging
 * state are read as typed property values of the appliance identified by applianceId.
 * observeItemModel combines level, charging flag, percent text and a fixed left alignment into one
 * item model. isVisibleFor checks the group and a feature toggle synchronously, while visible
 * combines the toggle, the observed group, availability of the battery level property and the
 * connection state as flows and converts the result to an Rx Observable.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.status.itemviewmodels

import android.graphics.drawable.Drawable
import app.homeappliance.HaBooleanSource
import app.homeappliance.HomeApplianceGroupSource
import app.homeappliance.data.ApplianceAvailabilityReader
import app.homeappliance.data.ApplianceTypedReader
import app.toggles.FeatureToggleChecker
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle
import com.telvivel.welvirix.app.homeappliance.usecases.PercentFormatter
import com.telvivel.welvirix.app.ui2019.appliances.dash.status.DashStatusAnimatedBatteryItemModel
import com.telvivel.welvirix.app.ui2019.appliances.dash.status.DashStatusItemModel
import com.telvivel.welvirix.app.ui2019.appliances.dash.status.DashStatusItemVM
import com.telvivel.welvirix.app.ui2019.appliances.dash.status.DashStatusItemViewAlignment
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.core.homeappliance.api.data.HomeApplianceGroup
import com.telvivel.welvirix.shared.utilities.extensions.andAll
import com.telvivel.welvirix.shared.utilities.extensions.asObservable
import rx.Observable
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

class DashStatusAnimatedBatteryVM(
    private val applianceId: String,
    private val isApplianceConnectedUC: HaBooleanSource,
    private val getPropertyValueUC: ApplianceTypedReader,
    private val isFeatureToggleEnabledUC: FeatureToggleChecker,
    private val getHomeApplianceGroupUC: HomeApplianceGroupSource,
    private val resourceHelper: ResourceHelper,
    private val formatPercentUC: PercentFormatter,
    private val isPropertyAvailableUC: ApplianceAvailabilityReader
) : DashStatusItemVM {

    /**
     * The level is nullable; a null level yields no drawable in batteryDrawable and is passed on
     * as null to formatPercent.
     */
    private fun observeBatteryLevel(): Observable<Double?> {
        return getPropertyValueUC.observe(
            applianceId,
            "BSH.Common.Status.BatteryLevel",
            Double::class,
        )
    }

    private fun chargingValueText(): Observable<String?> = observeBatteryLevel()
        .map { batteryLevel ->
            formatPercentUC.formatPercent(applianceId, batteryLevel)
        }

    /**
     * Charging takes precedence over the level. Otherwise, 5 gives the discharging animation, 35
     * the 40 icon and 80 the 100 icon. A level above 100 or NaN matches no branch and returns
     * null, as does a null level.
     */
    private fun batteryDrawable(batteryLevel: Double?, isCharging: Boolean): Drawable? {
        if (isCharging) return resourceHelper.getDrawableById(R.drawable.battery_anim_charging)

        var drawable: Drawable? = null
        batteryLevel?.let {
            if (batteryLevel < 10) {
                drawable = resourceHelper.getDrawableById(R.drawable.battery_anim_discharging)
            } else {
                if (batteryLevel >= 10.0 && batteryLevel < 20.0) {
                    drawable = resourceHelper.getDrawableById(R.drawable.battery_level_20_icon)
                } else if (batteryLevel >= 20.0 && batteryLevel < 40.0) {
                    drawable = resourceHelper.getDrawableById(R.drawable.battery_level_40_icon)
                } else if (batteryLevel >= 40.0 && batteryLevel < 60.0) {
                    drawable = resourceHelper.getDrawableById(R.drawable.battery_level_60_icon)
                } else if (batteryLevel >= 60.0 && batteryLevel < 80.0) {
                    drawable = resourceHelper.getDrawableById(R.drawable.battery_level_80_icon)
                } else if (batteryLevel >= 80.0 && batteryLevel <= 100.0) {
                    drawable = resourceHelper.getDrawableById(R.drawable.battery_level_100_icon)
                }
            }
        }

        return drawable
    }

    /**
     * Only the exact Charging enum string counts as charging; any other state or a null value maps
     * to false.
     */
    private fun observeCharging(): Observable<Boolean> {
        return getPropertyValueUC.observe(applianceId, "BSH.Common.Status.BatteryChargingState", String::class)
            .map { it == "BSH.Common.EnumType.BatteryChargingState.Charging" }
    }

    /**
     * The alignment is constant and is emitted once as a single value.
     */
    private fun observeAlignment(): Observable<DashStatusItemViewAlignment> {
        return Observable.just(DashStatusItemViewAlignment.ALIGN_LEFT)
    }

    override fun isVisibleFor(homeApplianceGroup: HomeApplianceGroup): Boolean {
        return homeApplianceGroup == HomeApplianceGroup.VACUUM_CLEANER_HANDSTICK
                && isFeatureToggleEnabledUC.isEnabled(FeatureToggle.MULTIUSE_HANDSTICK_MONITORING)
    }

    /**
     * combineLatest emits only after all four sources have emitted at least once, so a level
     * stream that never emits keeps the item from appearing. distinctUntilChanged drops repeated
     * equal values from level and charging, while chargingValueText subscribes to the level stream
     * separately and is not filtered.
     */
    override fun observeItemModel(): Observable<DashStatusItemModel> {
        return Observable.combineLatest(
            observeBatteryLevel().distinctUntilChanged(),
            observeCharging().distinctUntilChanged(),
            chargingValueText(),
            observeAlignment()
        ) { batteryLevel, isCharging, chargingText, alignment ->
            DashStatusAnimatedBatteryItemModel(
                batteryDrawable(batteryLevel, isCharging),
                chargingText, isCharging, alignment
            )
        }
    }

    /**
     * The toggle is read once, when visible is called, and wrapped as a single value, so a later
     * toggle change does not reach this stream; the other three sources keep emitting.
     */
    override fun visible(): Observable<Boolean> {
        return andAll(
            flowOf(isFeatureToggleEnabledUC.isEnabled(FeatureToggle.MULTIUSE_HANDSTICK_MONITORING)),
            getHomeApplianceGroupUC.observeHomeApplianceGroup(applianceId)
                .map { it == HomeApplianceGroup.VACUUM_CLEANER_HANDSTICK },
            isPropertyAvailableUC.observeAvailability(applianceId, "BSH.Common.Status.BatteryLevel"),
            isApplianceConnectedUC.observeFlag(applianceId)
        )
            .asObservable()
    }

}
