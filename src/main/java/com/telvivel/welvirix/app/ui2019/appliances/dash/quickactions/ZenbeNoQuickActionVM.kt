/*
 * Dashboard quick action for SMART_GROW appliances that shows the stored sleep and wake times for
 * the appliance haId and, on click, records a tracking event and then publishes a navigation event
 * to the ZenbeNo screen. Each observable getter builds a fresh stream on every read, either a
 * constant or one from a use case keyed by haId. Whether the action shows depends on both the
 * appliance group and the initialization stream, while enabled is always true. Only the click
 * lambda navigates; performAction does nothing.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions

import com.telvivel.welvirix.app.utils.providers.resourceHelper
import android.view.View
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.event_bus.NavigateToDirectionEvent
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.GetFeatureKeyIconUC
import com.telvivel.welvirix.app.tracking.usecases.GetApplianceTrackingContextDataUC
import com.telvivel.welvirix.app.ui2019.appliances.dash.ApplianceDashDirections
import com.telvivel.welvirix.app.ui2019.appliances.zenbeno.usecases.GetZenbeNoInitializationUC
import com.telvivel.welvirix.app.ui2019.appliances.zenbeno.usecases.ZenbeNoSetupProvider
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.utils.providers.ResourceHelperProvider
import com.telvivel.welvirix.core.homeappliance.api.data.HomeApplianceGroup
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValue
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValueAttr
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValue
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValuePlain
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueEmpty
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValuePlain
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import com.telvivel.welvirix.shared.utilities.extensions.toObservable
import app.eventbus2.EventPublisher
import rx.Observable
import drawables.DrawableConverter
import java.util.Calendar
import java.util.Date

/**
 * Navigates to setup sleep wake cycle settings screen.
 */
open class ZenbeNoQuickActionVM(private val haId: String,
                                  resourceHelperProvider: ResourceHelperProvider,
                                  private val postEventUC: EventPublisher,
                                  private val trackActionUC: TrackActionUC,
                                  private val isZenbeNoAvailableUC: GetZenbeNoInitializationUC,
                                  private val getFeatureKeyIconUC: GetFeatureKeyIconUC,
                                  private val getApplianceTrackingContextDataUC: GetApplianceTrackingContextDataUC,
                                  private val getDalnoMexSleepWakeTimeUC: ZenbeNoSetupProvider) : DashQuickActionItemVM {

    /**
     * Resolved once at construction, so every formatted time uses the same helper.
     */
    private val resourceHelper: ResourceHelper = resourceHelperProvider.resourceHelper

    /**
     * Wraps the Date in a Calendar for the default time zone, because formatTimeOfDay takes a
     * Calendar; stateText calls this for both ends of the range.
     */
    private fun localizedTime(date: Date): String {
        val dateTime = Calendar.getInstance().apply { time = date }
        return resourceHelper.formatTimeOfDay(dateTime, false)
    }

    /**
     * Checks only the appliance group; visible() adds the initialization check on top of this.
     */
    override fun isVisibleFor(homeApplianceGroup: HomeApplianceGroup): Boolean {
        return homeApplianceGroup == HomeApplianceGroup.SMART_GROW
    }

    /**
     * Fixed key that identifies this action among the dashboard quick actions.
     */
    override val identifier: String get() {
        return "SLEEP_WAKE_CYCLE_QUICK_ACTION_ID"
    }

    override val title: Observable<StringAppValue> get() {
        return Observable.just(StringAppValueRes(R.string.dalnomex_sleep_wake_mode_quick_action_title))
    }

    /**
     * Maps every emission of the setup: sleep at 22:00 and wake at 07:00 become both formatted
     * times joined by " - ", while a null setup becomes empty text instead of an error.
     */
    override val stateText: Observable<StringAppValue> get() {
        return getDalnoMexSleepWakeTimeUC.getSetupProvider(haId).map {
            if (it != null) {
                StringAppValuePlain("${localizedTime(it.sleepTime)} - ${localizedTime(it.wakeTime)}")
            } else {
                StringAppValueEmpty
            }
        }
    }

    override fun enabled(): Observable<Boolean> {
        return true.toObservable()
    }

    /**
     * Follows the initialization stream for haId, so the action shows and hides as that state
     * changes.
     */
    override fun visible(): Observable<Boolean> {
        return isZenbeNoAvailableUC.observeInitialized(haId)
    }

    /**
     * A missing icon or a failed conversion yields null rather than an error.
     */
    override val icon: Observable<DrawableAppValue?> get() {
        return getFeatureKeyIconUC.executeRx(haId, "ConsumerProducts.DalnoMex.Setting.SleepTime").map { drawable ->
            drawable?.let { DrawableConverter.convert(it)?.let { drawable -> DrawableAppValuePlain.ofDrawable(drawable) } }
        }
    }

    override val contentColor: Observable<ColorAppValue> get() {
        return Observable.just(ColorAppValueAttr(R.attr.onSurfaceColor1))
    }

    override val bottomIndicatorVisible: Observable<Boolean> get() {
        return false.toObservable()
    }

    override val actionName: String get() {
        return "ZenbeNo"
    }

    /**
     * The getter returns a new lambda on each read; tracking runs before the navigation event is
     * published.
     */
    override val clickAction: (view: View) -> Unit get() = {
        // track action
        trackAction(trackActionUC, getApplianceTrackingContextDataUC.getTrackingData(haId))

        // navigate to sleep settings screen
        postEventUC.publish(NavigateToDirectionEvent(ApplianceDashDirections.toZenbeNo(haId)))
    }

    /**
     * Intentionally a no-op; all behaviour is in clickAction.
     */
    override fun performAction() {
        // no action
    }
}
