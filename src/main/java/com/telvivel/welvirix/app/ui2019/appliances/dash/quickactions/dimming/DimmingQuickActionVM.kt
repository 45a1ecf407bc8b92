/*
 * Drives a dashboard quick action that steps an appliance's ambient light through three dimming
 * states. The state comes from resolveDimmingType, which is fed the power flag and the brightness.
 * The display streams combine both DimmingDataHelper observables, while a click reads both values
 * synchronously from the property reader and writes the next power and brightness through the
 * value writer. Visibility needs both properties to be available, and enablement needs only the
 * power property to be writable.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.dimming

import android.view.View
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.DashQuickActionItemVM
import com.telvivel.welvirix.core.homeappliance.api.data.HomeApplianceGroup
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValue
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValueAttr
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValue
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValueRes
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import com.telvivel.welvirix.shared.utilities.extensions.andAll
import com.telvivel.welvirix.shared.utilities.extensions.asObservableWithDefaults
import app.homeappliance.data.ApplianceAvailabilityReader
import app.homeappliance.data.ApplianceStateReader
import app.homeappliance.data.ApplianceTypedReader
import app.homeappliance.data.ApplianceValueWriter
import rx.Observable

const val QUICK_ACTION_ID = "DIMMING_QUICK_ACTION_ID"
private const val ACTION_NAME = "DimmingMode"

/**
 * resolveDimmingType matches these levels exactly; 0.0 only tells writeDimming to skip the
 * brightness write.
 */
private const val DIMMING_LOW_BRIGHTNESS = 30.0
private const val DIMMING_FULL_BRIGHTNESS = 100.0
private const val DIMMING_OFF_BRIGHTNESS = 0.0

internal class DimmingQuickActionVM(
        private val homeApplianceId: String,
        private val dataHelper: DimmingDataHelper,
        private val isPropertyAvailableUC: ApplianceAvailabilityReader,
        private val isPropertyWritableUC: ApplianceStateReader,
        private val getPropertyValueUC: ApplianceTypedReader,
        private val changePropertyValueUC: ApplianceValueWriter
) : DashQuickActionItemVM {

    override val identifier: String
        get() = QUICK_ACTION_ID

    /**
     * Writes the power state if it is known and the brightness unless it is
     * [DIMMING_OFF_BRIGHTNESS], which leaves the brightness unchanged.
     */
    private fun writeDimming(enabled: Boolean?, brightness: Double) {
        if (enabled != null) {
            changePropertyValueUC.writeValue(homeApplianceId, "ConsumerProducts.DalnoMex.Setting.Light.Ambient.Power", enabled)
        }
        if (brightness != DIMMING_OFF_BRIGHTNESS) {
            changePropertyValueUC.writeValue(homeApplianceId, "ConsumerProducts.DalnoMex.Setting.Light.Ambient.Brightness", brightness.toInt())
        }
    }

    /**
     * Worked cycle: power on at 30 resolves to DIMMING_LOW and writes power off, keeping 30. Off
     * at 30 resolves to DIMMING_FULL and writes on with 100. On at 100 resolves to DIMMING_OFF and
     * writes brightness 30 with power still on, which brings the light back to the start.
     */
    override val clickAction: (View) -> Unit
        get() = {
            val brightnessValue = getPropertyValueUC.get(homeApplianceId, "ConsumerProducts.DalnoMex.Setting.Light.Ambient.Brightness", Double::class) as Double?
            val enabledValue = getPropertyValueUC.get(homeApplianceId, "ConsumerProducts.DalnoMex.Setting.Light.Ambient.Power", Boolean::class) as Boolean?
            when (resolveDimmingType(enabledValue, brightnessValue)) {
                // Any unmatched pair, such as null power or brightness 50, also lands here: power
                // is rewritten only if known, and brightness becomes 30.
                DimmingType.DIMMING_OFF -> writeDimming(enabledValue, DIMMING_LOW_BRIGHTNESS)
                DimmingType.DIMMING_LOW -> writeDimming(false, DIMMING_OFF_BRIGHTNESS)
                DimmingType.DIMMING_FULL -> writeDimming(true, DIMMING_FULL_BRIGHTNESS)
            }
        }

    /**
     * Shown only when the andAll combination of the power and brightness availability streams
     * emits true.
     */
    override fun visible(): Observable<Boolean> {
        return andAll(
                isPropertyAvailableUC.observeAvailability(homeApplianceId, "ConsumerProducts.DalnoMex.Setting.Light.Ambient.Power"),
                isPropertyAvailableUC.observeAvailability(homeApplianceId, "ConsumerProducts.DalnoMex.Setting.Light.Ambient.Brightness")).asObservableWithDefaults()
    }

    /**
     * Only the power property's writability is checked, even though a click may also write
     * brightness.
     */
    override fun enabled(): Observable<Boolean> =
            isPropertyWritableUC.observeState(homeApplianceId, "ConsumerProducts.DalnoMex.Setting.Light.Ambient.Power").asObservableWithDefaults()

    override fun performAction() {
        //do nothing
    }

    /**
     * True for the pairs (on, 30), (off, 30) and (off, 100), and false for (on, 100) and any other
     * pair, including the nulls from a failed brightness REST read; combineLatest emits nothing
     * until both streams have emitted.
     */
    override val bottomIndicatorVisible: Observable<Boolean> get() =
            Observable.combineLatest(dataHelper.getAmbientLightBrightness(), dataHelper.getIsAmbientLightEnabled()) { brightness, enabled ->
                val dimmingType = resolveDimmingType(enabled, brightness)
                dimmingType == DimmingType.DIMMING_LOW || dimmingType == DimmingType.DIMMING_FULL
            }

    override val icon: Observable<DrawableAppValue?>
        get() = Observable.just(DrawableAppValueRes(R.drawable.dalnomex_dimming_icon))

    override val title: Observable<StringAppValue>
        get() = Observable.just(StringAppValueRes(R.string.dalnomex_dimming_title))

    /**
     * Uses primaryColor for the same pairs that show the bottom indicator, and onSurfaceColor1 for
     * all others.
     */
    override val contentColor: Observable<ColorAppValue> get() =
            Observable.combineLatest(dataHelper.getAmbientLightBrightness(), dataHelper.getIsAmbientLightEnabled()) { brightness, enabled ->
                ColorAppValueAttr(when (resolveDimmingType(enabled, brightness)) {
                    DimmingType.DIMMING_LOW, DimmingType.DIMMING_FULL -> R.attr.primaryColor
                    else -> R.attr.onSurfaceColor1
                })
            }

    /**
     * Power on at 30 shows the low text, and power off at 30 or 100 shows the full text;
     * everything else, including on at 100, shows the off text.
     */
    override val stateText: Observable<StringAppValue> get() =
            Observable.combineLatest(dataHelper.getAmbientLightBrightness(), dataHelper.getIsAmbientLightEnabled()) { brightness, enabled ->
                StringAppValueRes(when (resolveDimmingType(enabled, brightness)) {
                    DimmingType.DIMMING_LOW -> R.string.dalnomex_dimming_low
                    DimmingType.DIMMING_FULL -> R.string.dalnomex_dimming_full
                    else -> R.string.dalnomex_dimming_off
                })
            }

    override val actionName: String
        get() = ACTION_NAME

    /**
     * Offered only for the SMART_GROW group.
     */
    override fun isVisibleFor(homeApplianceGroup: HomeApplianceGroup): Boolean = homeApplianceGroup == HomeApplianceGroup.SMART_GROW

    private enum class DimmingType {
        DIMMING_OFF,
        DIMMING_LOW,
        DIMMING_FULL
    }

    /**
     * Uses exact Double equality, so only 30.0 and 100.0 match. A null power flag or any other
     * brightness, for example 31.0, falls to DIMMING_OFF, as does power on at full brightness.
     */
    private fun resolveDimmingType(isAmbientLightEnabled: Boolean?, brightness: Double?): DimmingType {
        return when {
            (isAmbientLightEnabled == true) && (brightness == DIMMING_FULL_BRIGHTNESS) -> DimmingType.DIMMING_OFF
            (isAmbientLightEnabled == true) && (brightness == DIMMING_LOW_BRIGHTNESS) -> DimmingType.DIMMING_LOW
            (isAmbientLightEnabled == false) && (brightness == DIMMING_LOW_BRIGHTNESS) -> DimmingType.DIMMING_FULL
            (isAmbientLightEnabled == false) && (brightness == DIMMING_FULL_BRIGHTNESS) -> DimmingType.DIMMING_FULL
            else -> DimmingType.DIMMING_OFF
        }
    }
}
