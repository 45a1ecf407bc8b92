/*
 * Supplies the dashboard quick action for the holiday mode setting, shown only for SMART_GROW
 * appliances. Visibility follows whether the holiday mode key is available for this appliance id.
 * The icon and title come from the feature-key use cases for that same key. The bottom indicator,
 * state text and content color are all mapped from one isHolidayModeActive observable stored in
 * observableCache. A click records tracking data and posts a navigation event to the holiday mode
 * screen. performAction only clears the cache.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions

import com.telvivel.welvirix.app.NavGraphDirections
import android.view.View
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.base.ObservableCache
import com.telvivel.welvirix.app.event_bus.NavigateToDirectionEvent
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.GetFeatureKeyIconUC
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.GetFeatureKeyTitleUC
import com.telvivel.welvirix.app.tracking.usecases.GetApplianceTrackingContextDataUC
import com.telvivel.welvirix.app.ui2019.appliances.holidaymode.HolidayModeDataHelper
import com.telvivel.welvirix.app.utils.providers.EventBusProvider
import com.telvivel.welvirix.core.homeappliance.api.data.HomeApplianceGroup
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValue
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValueAttr
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValue
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValuePlain
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValuePlain
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import com.telvivel.welvirix.shared.utilities.extensions.asObservable
import com.telvivel.welvirix.shared.utilities.extensions.filterNotNull
import app.homeappliance.data.ApplianceAvailabilityReader
import rx.Observable
import drawables.DrawableConverter

/**
 * Quick action for DalnoMex holiday mode. A click opens the holiday mode screen and does not
 * toggle the setting.
 */
open class HolidayModeQuickActionVM(
    private val homeApplianceId: String,
    private val dataHelper: HolidayModeDataHelper,
    private val eventBusProvider: EventBusProvider,
    private val trackActionUC: TrackActionUC,
    private val isPropertyAvailableUC: ApplianceAvailabilityReader,
    private val getFeatureKeyIconUC: GetFeatureKeyIconUC,
    private val getFeatureKeyTitleUC: GetFeatureKeyTitleUC,
    private val getApplianceTrackingContextDataUC: GetApplianceTrackingContextDataUC
) : DashQuickActionItemVM {

    override val identifier: String = "HOLIDAY_MODE_QUICK_ACTION_ID"
    override val actionName: String = "HolidayMode"

    /**
     * Holds the holiday mode state observable under a fixed key, and performAction clears it.
     */
    private val observableCache = ObservableCache()

    /**
     * Always true, with no check of connection or writability.
     */
    override fun enabled(): Observable<Boolean> = Observable.just(true)

    override fun performAction() {
        // Changes no setting. The only effect is the call to unsubscribeAll on the shared cache.
        observableCache.unsubscribeAll()
    }

    override fun visible(): Observable<Boolean> {
        // Uses the appliance id together with the holiday mode key, then converts the result to an
        // rx Observable so it fits the interface.
        return isPropertyAvailableUC.observeAvailability(
            homeApplianceId,
            "ConsumerProducts.DalnoMex.Setting.HolidayMode"
        ).asObservable()
    }

    /**
     * This group check is separate from visible(). The tile needs a SMART_GROW appliance and also
     * needs the property to be available.
     */
    override fun isVisibleFor(homeApplianceGroup: HomeApplianceGroup): Boolean =
        homeApplianceGroup == HomeApplianceGroup.SMART_GROW

    private fun isHolidayModeActive() =
        observableCache.cache("HolidayModeQuickActionVM.isHolidayModeActive") {
            // All three state-based properties read through this one cache key, so they map the
            // same holiday mode state source.
            dataHelper.isHolidayModeActive()
        }

    /**
     * Because this is a getter, each read builds a new observable chain.
     */
    override val icon: Observable<DrawableAppValue?> get() =
        getFeatureKeyIconUC.executeRx(
            homeApplianceId,
            "ConsumerProducts.DalnoMex.Setting.HolidayMode"
        ).map {
            // A null drawable stays null, so the observable emits null instead of an empty icon.
            val drawableAppValue = it?.let { drawable -> DrawableConverter.convert(drawable) }

            return@map drawableAppValue?.let {
                // Only a converted drawable gets wrapped as a plain DrawableAppValue.
                DrawableAppValuePlain.ofDrawable(it)
            }
        }

    /**
     * Null titles are filtered out, so a missing title produces no emission rather than an empty
     * text.
     */
    override val title: Observable<StringAppValue> get() = getFeatureKeyTitleUC.executeRx(
        homeApplianceId,
        "ConsumerProducts.DalnoMex.Setting.HolidayMode"
    ).filterNotNull().map {
        StringAppValuePlain(it)
    }

    /**
     * Because this is a getter, each read returns a new lambda. Tracking is sent before navigation
     * is requested.
     */
    override val clickAction: (View) -> Unit
        get() = {
            val trackingData = getApplianceTrackingContextDataUC.getTrackingData(homeApplianceId)
            trackAction(trackActionUC, trackingData)
            eventBusProvider.getEventBus().post(
                NavigateToDirectionEvent(
                    NavGraphDirections.navigateToHolidayMode(homeApplianceId)
                )
            )
        }

    /**
     * The indicator is shown exactly when holiday mode is active.
     */
    override val bottomIndicatorVisible: Observable<Boolean> get() = isHolidayModeActive()
    /**
     * true maps to the "on" string resource and false to the "off" one.
     */
    override val stateText: Observable<StringAppValue> get() = isHolidayModeActive().map {
        StringAppValueRes(
            if (it)
                R.string.appliance_quickaction_bool_on
            else
                R.string.appliance_quickaction_bool_off
        )
    }

    override val contentColor: Observable<ColorAppValue> get() = isHolidayModeActive().map {
        // An active mode gets the primaryColor theme attribute; otherwise onSurfaceColor1 is used.
        ColorAppValueAttr(if (it) R.attr.primaryColor else R.attr.onSurfaceColor1)
    }
}
