/*
 * A dashboard quick action for the lighting of cooking appliances. It is visible only while the
 * appliance is connected and both the lighting on/off and brightness settings are available, and
 * enabled only when both are writable. The icon and title come from the lighting feature key,
 * while the content color, state text and bottom indicator all follow the on/off value through one
 * cached stream. A click records a tracking action and then posts an event that opens a lighting
 * control dialog.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions

import com.telvivel.welvirix.app.utils.providers.resourceHelper
import android.view.View
import app.appvalues.toAppValue
import com.telvivel.welvirix.app.base.ObservableCache
import com.telvivel.welvirix.app.control_dialogs.viewmodels.LightingControlDialogViewModel
import com.telvivel.welvirix.app.event_bus.ShowControlDialogEvent
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.GetFeatureKeyIconUC
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.GetFeatureKeyTitleUC
import com.telvivel.welvirix.app.services.unit_conversion.HomeApplianceModelUnitContext
import com.telvivel.welvirix.app.tracking.usecases.GetApplianceTrackingContextDataUC
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import com.telvivel.welvirix.app.utils.providers.EventBusProvider
import com.telvivel.welvirix.app.utils.providers.ResourceHelperProvider
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.core.homeappliance.api.data.HomeApplianceGroup
import com.telvivel.welvirix.hcpservice.ValueType
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValue
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValueAttr
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValue
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValuePlain
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import com.telvivel.welvirix.shared.utilities.extensions.andAll
import com.telvivel.welvirix.shared.utilities.extensions.asObservableWithDefaults
import com.telvivel.welvirix.shared.utilities.extensions.isTrue
import drawables.DrawableConverter
import kotlinx.coroutines.flow.distinctUntilChanged
import rx.Observable
import app.homeappliance.HaBooleanSource
import app.homeappliance.data.ApplianceAvailabilityReader
import app.homeappliance.data.ApplianceStateReader
import app.homeappliance.data.ApplianceTypedReader

class LightIndicatorQuickActionVM internal constructor(
    private val resourceHelperProvider: ResourceHelperProvider,
    private val eventBusProvider: EventBusProvider,
    private val homeApplianceModel: ApplianceModel,
    private val homeApplianceModelUnitContext: HomeApplianceModelUnitContext,
    private val isApplianceConnectedUC: HaBooleanSource, //used by visible()
    private val isPropertyAvailableUC: ApplianceAvailabilityReader,
    private val isPropertyWritableUC: ApplianceStateReader,
    private val getPropertyValueUC: ApplianceTypedReader,
    private val getFeatureKeyIconUC: GetFeatureKeyIconUC,
    private val getFeatureKeyTitleUC: GetFeatureKeyTitleUC,
    private val getApplianceTrackingContextDataUC: GetApplianceTrackingContextDataUC,
    private val trackActionUC: TrackActionUC
) : DashQuickActionItemVM {

    /**
     * Read once at construction, so every stream and the tracking lookup below are keyed to this
     * one appliance.
     */
    private val applianceId = homeApplianceModel.applianceInformation.identifier
    /**
     * Lets contentColor, stateText and bottomIndicatorVisible reuse one on/off stream instead of
     * each opening its own; performAction empties it.
     */
    private val observableCache = ObservableCache()

    /**
     * The identifier is the lighting key followed directly by the brightness key, with no
     * separator.
     */
    override val identifier: String
        get() = "Cooking.Common.Setting.LightingCooking.Common.Setting.LightingBrightness"

    override val actionName: String
        get() = "Cooking.Common.Setting.Lighting"

    /**
     * Only these groups make isVisibleFor return true; for any other group the action is excluded
     * whatever visible() emits.
     */
    private val supportedGroups = listOf(
        HomeApplianceGroup.OVEN,
        HomeApplianceGroup.HOOD,
        HomeApplianceGroup.HOB,
        HomeApplianceGroup.WARMING_DRAWER,
    )

    /**
     * Emits true only when all three sources are true, for example connected but brightness
     * unavailable gives false; distinctUntilChanged drops repeated results before the flow is
     * turned into the Rx Observable the interface returns.
     */
    override fun visible(): Observable<Boolean> = asObservableWithDefaults(
        andAll(
            isApplianceConnectedUC.observeFlag(applianceId),
            isPropertyAvailableUC.observeAvailability(applianceId, "Cooking.Common.Setting.Lighting"),
            isPropertyAvailableUC.observeAvailability(applianceId, "Cooking.Common.Setting.LightingBrightness")
        ).distinctUntilChanged()
    )

    /**
     * Both settings must be writable; unlike visible(), repeated equal results are not filtered
     * out here.
     */
    override fun enabled(): Observable<Boolean> = asObservableWithDefaults(
        andAll(
        isPropertyWritableUC.observeState(
            applianceId,
            "Cooking.Common.Setting.Lighting"
        ),
            isPropertyWritableUC.observeState(
                applianceId,
                "Cooking.Common.Setting.LightingBrightness"
            )
        )
    )

    /**
     * A null drawable info gives a null icon; otherwise it is converted to a drawable and wrapped
     * as a plain app value.
     */
    override val icon: Observable<DrawableAppValue?>
        get() = getFeatureKeyIconUC.executeRx(
            applianceId,
            "Cooking.Common.Setting.Lighting"
        )
            .map { drawableInfo ->
                drawableInfo
                    ?.let { DrawableConverter.convert(it) }
                    ?.let { DrawableAppValuePlain.ofDrawable(it) }
            }

    override val title: Observable<StringAppValue>
        get() = getFeatureKeyTitleUC.executeRx(applianceId, "Cooking.Common.Setting.Lighting")
            .map { it.toAppValue() }

    override fun isVisibleFor(homeApplianceGroup: HomeApplianceGroup): Boolean {
        return supportedGroups.contains(homeApplianceGroup)
    }

    /**
     * Lighting on maps to the primaryColor theme attribute and off maps to onSurfaceColor1,
     * resolved later from the attribute id.
     */
    override val contentColor: Observable<ColorAppValue>
        get() = lightingEnabled().map {
            val colorID =
                if (it) {
                    R.attr.primaryColor
                } else {
                    R.attr.onSurfaceColor1
                }
            ColorAppValueAttr(colorID)
        }

    /**
     * switchMap drops the brightness subscription whenever lighting switches off, so an off
     * appliance always shows the fixed off text rather than a stale percentage.
     */
    override val stateText: Observable<StringAppValue>
        get() = lightingEnabled()
            .switchMap {
                if (it) {
                    // A missing brightness value is formatted as 0.0 percent; a value of 75.0 is
                    // passed as-is with ValueType.PERCENT and the false flag.
                    getPropertyValueUC
                        .observe(applianceId, "Cooking.Common.Setting.LightingBrightness", Double::class)
                        .map { value ->
                            homeApplianceModelUnitContext.formatUnitValue(
                                value ?: 0.0,
                                ValueType.PERCENT,
                                false
                            ).toAppValue()
                        }
                } else {
                    Observable.just(StringAppValueRes(R.string.appliance_quickaction_lighting_off))
                }
            }

    /**
     * Each access returns a new lambda, and each click builds a new dialog view model; tracking is
     * sent before the dialog event is posted.
     */
    override val clickAction: (View) -> Unit
        get() = {
            val trackingData = getApplianceTrackingContextDataUC.getTrackingData(applianceId)
            trackAction(trackActionUC, trackingData)

            val lightingControlDialogViewModel = LightingControlDialogViewModel(
                resourceHelperProvider.resourceHelper,
                eventBusProvider.getEventBus(),
                homeApplianceModel.homeApplianceViewModel
            )
            eventBusProvider.getEventBus().post(
                ShowControlDialogEvent(lightingControlDialogViewModel)
            )
        }

    /**
     * The indicator shows exactly when lighting is on.
     */
    override val bottomIndicatorVisible: Observable<Boolean>
        get() = lightingEnabled()

    /**
     * Does not change the lighting; it only unsubscribes and clears the cached streams, so later
     * calls to lightingEnabled() build a fresh stream.
     */
    override fun performAction() {
        observableCache.unsubscribeAll()
    }

    // Shared, cached stream of the lighting on/off setting.
    private fun lightingEnabled(): Observable<Boolean> {
        // The fixed key makes all callers share one entry in this instance's cache.
        return observableCache.cache("LightIndicatorQuickActionVM.lightingEnabled") {
            // Only an actual true counts as on; null and false both map to false.
            getPropertyValueUC.observe(applianceId, "Cooking.Common.Setting.Lighting", Boolean::class)
                .map { true == it }
        }
    }
}
