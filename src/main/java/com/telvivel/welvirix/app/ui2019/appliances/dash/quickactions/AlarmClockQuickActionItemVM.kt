/*
 * Dashboard quick-action tile for an appliance's alarm-clock duration setting. Visibility needs
 * both the property's availability and the appliance's connection, while enablement follows
 * whether the property is writable. One cached duration stream, alarmTime, drives the content
 * colour, state text and bottom indicator, so all three change together. A click builds a duration
 * picker view model and posts it on the event bus: its reset writes 0 and its start writes the
 * picked value. performAction touches no appliance value and only drops the cache's subscriptions.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions

import android.view.View
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.base.ObservableCache
import com.telvivel.welvirix.app.control_dialogs.viewmodels.DurationPickerViewModel
import com.telvivel.welvirix.app.event_bus.ShowControlDialogEvent
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.FeatureKeyTitleProvider
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.GetFeatureKeyIconUC
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.GetFeatureKeyTitleUC
import com.telvivel.welvirix.app.tracking.usecases.GetApplianceTrackingContextDataUC
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.utils.extensions.formatStopwatchTime
import com.telvivel.welvirix.app.utils.providers.EventBusProvider
import com.telvivel.welvirix.app.utils.providers.ResourceHelperProvider
import com.telvivel.welvirix.core.homeappliance.api.data.HomeApplianceGroup
import com.telvivel.welvirix.hcpservice.NumericValueDescription
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValue
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValueAttr
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import com.telvivel.welvirix.shared.utilities.extensions.andAll
import com.telvivel.welvirix.shared.utilities.extensions.asObservableWithDefaults
import app.homeappliance.HaBooleanSource
import app.appvalues.asAppValue
import app.homeappliance.data.ApplianceAvailabilityReader
import app.homeappliance.data.ApplianceStateReader
import app.homeappliance.data.ApplianceValueWriter
import rx.Observable
import rx.Scheduler
import rx.schedulers.Schedulers

/**
 * haId is kept only as applianceId, and scheduler is used only when alarmTime observes the
 * duration.
 */
open class AlarmClockQuickActionItemVM(
        haId: String,
        private val propertyKey: String,
        private val homeApplianceModel: ApplianceModel,
        private val isPropertyAvailableUC: ApplianceAvailabilityReader,
        private val isPropertyWritableUC: ApplianceStateReader,
        private val changePropertyValueUC: ApplianceValueWriter,
        private val isApplianceConnectedUC: HaBooleanSource,
        private val getFeatureKeyIconUC: GetFeatureKeyIconUC,
        private val getFeatureKeyTitleUC: GetFeatureKeyTitleUC,
        private val getFeatureKeyDescriptionUC: FeatureKeyTitleProvider,
        private val getApplianceTrackingContextDataUC: GetApplianceTrackingContextDataUC,
        private val trackActionUC: TrackActionUC,
        resourceHelperProvider: ResourceHelperProvider,
        private val eventBusProvider: EventBusProvider,
        private val scheduler: Scheduler = Schedulers.computation()
) : DashQuickActionItemVM {

    private val applianceId: String = haId
    private val resourceHelper: ResourceHelper = resourceHelperProvider.getResourceHelper()
    /**
     * Holds the alarmTime stream under one fixed key, so the colour, state text and indicator
     * getters reuse it instead of each building a new one.
     */
    private val observableCache = ObservableCache()
    /**
     * isVisibleFor returns false for exactly these three groups and true for every other group.
     */
    private val unsupportedGroups = listOf(HomeApplianceGroup.SMART_GROW, HomeApplianceGroup.BLENDER, HomeApplianceGroup.WATER_BASE)

    override fun isVisibleFor(homeApplianceGroup: HomeApplianceGroup): Boolean = !unsupportedGroups.contains(homeApplianceGroup)

    override val icon: Observable<DrawableAppValue?>
        get() {
            // The icon is looked up by a fixed feature key rather than propertyKey, unlike title,
            // and a null icon stays null.
            return getFeatureKeyIconUC.executeRx(applianceId, "BSH.Common.Setting.AlarmClock")
                    .map { it?.asAppValue() }
        }

    override val contentColor: Observable<ColorAppValue>
        get() = alarmTime
                .map {
                    // Only a positive time uses primaryColor; 0, including a missing duration that
                    // alarmTime maps to 0, or a negative time gets onSurfaceColor1.
                    ColorAppValueAttr(
                            if (it > 0) {
                                R.attr.primaryColor
                            }
                            else {
                                R.attr.onSurfaceColor1 }
                    )
                }

    /**
     * The same fixed key that the icon lookup uses.
     */
    override val actionName: String
        get() = "BSH.Common.Setting.AlarmClock"

    override val title: Observable<StringAppValue>
        get() = getFeatureKeyTitleUC.executeRx(applianceId, propertyKey)
                .map { it.asAppValue() }

    override fun performAction() {
        // After this the cache holds no subscriptions, and the next alarmTime access goes through
        // the cache again.
        observableCache.unsubscribeAll()
    }

    override val clickAction: (View) -> Unit
        get() = {
            homeApplianceModel.applianceModel.getProperty<Int>(propertyKey)?.let { property ->
                when (val valueDescription = property.valueDescription) {
                    is NumericValueDescription -> {
                        // Tracking runs only when the property exists and has a
                        // NumericValueDescription; any other description type makes the click do
                        // nothing.
                        trackAction(trackActionUC, getApplianceTrackingContextDataUC.getTrackingData(applianceId))
                        // Null bounds fall back to a max of 86400, a min of 0 and a step of 1, and
                        // a current value of 300 opens the picker at 300. The dialog view model is
                        // not kept here; it exists only inside the posted ShowControlDialogEvent.
                        DurationPickerViewModel(resourceHelper,
                                eventBusProvider.getEventBus(),
                                valueDescription.max().observe().map { it ?: 86400 },
                                valueDescription.min().observe().map { it ?: 0 },
                                valueDescription.stepSize().observe().map { it ?: 1 },
                                { changePropertyValueUC.writeValue(applianceId, propertyKey, 0) },
                                { changePropertyValueUC.writeValue(applianceId, propertyKey, it) },
                                this.title,
                                getFeatureKeyDescriptionUC.executeRx4(applianceId, propertyKey).map { it.asAppValue() },
                                Observable.just(StringAppValueRes(R.string.control_dialog_complex_timepicker_reset_button_title)),
                                Observable.just(StringAppValueRes(R.string.control_dialog_complex_timepicker_start_button_title)),
                                Observable.just(StringAppValueRes(R.string.control_dialog_complex_timepicker_close_button_title)),
                                // a missing or non-positive current value falls back to 60
                                (property.value()?.get() as Int?)?.takeIf { it > 0 } ?: 60
                        )
                                .let { eventBusProvider.getEventBus().post(ShowControlDialogEvent(it)) }
                    }
                }
            }
        }

    /**
     * Combines the availability and connection streams with andAll, then applies
     * asObservableWithDefaults to the result.
     */
    override fun visible(): Observable<Boolean> = andAll(isPropertyAvailableUC.observeAvailability(applianceId, propertyKey),
            isApplianceConnectedUC.observeFlag(applianceId)).asObservableWithDefaults()

    /**
     * Enablement depends only on the writability stream, not on the connection state.
     */
    override fun enabled(): Observable<Boolean> = isPropertyWritableUC.observeState(applianceId, propertyKey).asObservableWithDefaults()

    /**
     * The check is != 0, so a negative time is still formatted, while 0 shows a single space.
     */
    override val stateText: Observable<StringAppValue> get() = alarmTime
            .map { if (it != 0) it.formatStopwatchTime(resourceHelper) else " " }
            .map { it.asAppValue() }

    /**
     * Two items built with the same propertyKey share an identifier.
     */
    override val identifier: String get() {
        return propertyKey
    }

    /**
     * Uses the same > 0 test as contentColor, so the indicator shows exactly when the colour is
     * primaryColor.
     */
    override val bottomIndicatorVisible: Observable<Boolean> get() =
            alarmTime.map { it > 0 }

    /**
     * observeDuration is called with true and the injected scheduler, and null durations become 0,
     * so every consumer receives a non-null Int.
     */
    private val alarmTime: Observable<Int>
        get() = observableCache.cache("AlarmClockQuickActionItemVM.alarmTime") {
            homeApplianceModel
                    .applianceModel
                    .observeDuration(propertyKey, true, scheduler)
                    .map { it ?: 0 }
        }
}
