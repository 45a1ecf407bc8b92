/*
 * Supplies the dashboard quick action for the silent mode setting of refrigerators, freezers,
 * fridge-freezers and wine coolers. Each property builds a fresh Rx stream from the appliance's
 * typed property readers, keyed by haId. The silent mode value decides the state text, and the
 * monitoring value decides the highlight colour and the bottom indicator. A click publishes a
 * navigation event instead of writing any setting, so performAction stays empty.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions

import com.telvivel.welvirix.app.utils.providers.resourceHelper
import android.view.View
import app.appvalues.asAppValue
import app.homeappliance.HaBooleanSource
import app.homeappliance.data.ApplianceAvailabilityReader
import app.homeappliance.data.ApplianceTypedReader
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.event_bus.NavigateToDirectionEvent
import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.GetFeatureKeyIconUC
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.GetFeatureKeyTitleUC
import com.telvivel.welvirix.app.ui2019.appliances.dash.ApplianceDashDirections
import com.telvivel.welvirix.app.utils.ObservableUtils.allTrue
import com.telvivel.welvirix.app.utils.providers.DateTimeProvider
import com.telvivel.welvirix.app.utils.providers.ResourceHelperProvider
import com.telvivel.welvirix.core.homeappliance.api.data.HomeApplianceGroup
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValue
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValueAttr
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueEmpty
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import com.telvivel.welvirix.shared.utilities.extensions.andAll
import com.telvivel.welvirix.shared.utilities.extensions.asFlow
import com.telvivel.welvirix.shared.utilities.extensions.asObservableWithDefaults
import com.telvivel.welvirix.shared.utilities.extensions.isTrue
import com.telvivel.welvirix.shared.utilities.extensions.toObservable
import app.eventbus2.EventPublisher
import app.toggles.FeatureToggleChecker
import rx.Observable
import java.sql.Time
import java.util.Date

/**
 * The constructor injects all readers, so no state is kept besides haId; dateTimeProvider can be
 * replaced to supply a fixed calendar.
 */
open class SmartSilenceModeQuickActionItemVMImpl(
    private val haId: String,
    private val resourceHelperProvider: ResourceHelperProvider,
    private val postEventUC: EventPublisher,
    private val isApplianceConnectedUC: HaBooleanSource,
    private val isPropertyAvailableUC: ApplianceAvailabilityReader,
    private val getFeatureKeyIconUC: GetFeatureKeyIconUC,
    private val getFeatureKeyTitleUC: GetFeatureKeyTitleUC,
    private val getPropertyValueUC: ApplianceTypedReader,
    private val isFeatureToggleEnabledUC: FeatureToggleChecker,
    private val dateTimeProvider: DateTimeProvider = DateTimeProvider()
) : DashQuickActionItemVM {

    override fun isVisibleFor(homeApplianceGroup: HomeApplianceGroup): Boolean {
        return homeApplianceGroup == HomeApplianceGroup.REFRIGERATOR ||
            homeApplianceGroup == HomeApplianceGroup.FREEZER ||
            homeApplianceGroup == HomeApplianceGroup.FRIDGE_FREEZER ||
            homeApplianceGroup == HomeApplianceGroup.WINE_COOLER
    }

    override val title: Observable<StringAppValue>
        get() = getFeatureKeyTitleUC.executeRx(haId, SILENT_MODE_KEY).map { it.asAppValue() }

    override val identifier: String
        get() = SMART_SILENCE_MODE_QUICK_ACTION_ID

    override fun enabled(): Observable<Boolean> = true.toObservable()

    override fun performAction() {}

    /**
     * Shown only while the appliance is connected, both the silent mode and monitoring properties
     * are available, and the feature toggle is on; the toggle stream is converted to a flow so
     * andAll can combine all four.
     */
    override fun visible(): Observable<Boolean> = andAll(
        isApplianceConnectedUC.observeFlag(haId),
        isPropertyAvailableUC.observeAvailability(haId, SILENT_MODE_KEY),
        isPropertyAvailableUC.observeAvailability(haId, SILENT_MODE_MONITORING_KEY),
        isFeatureToggleEnabledUC.observeToggle(FeatureToggle.PRF_QUICKACTION_SMART_SILENCE_MODE).asFlow()
    )
        .asObservableWithDefaults()

    /**
     * A null drawable from the use case stays null here, so the item may be shown without an icon.
     */
    override val icon: Observable<DrawableAppValue?>
        get() = getFeatureKeyIconUC.executeRx(haId, SILENT_MODE_KEY)
            .map { drawable ->
                drawable?.asAppValue()
            }

    override val clickAction: (View) -> Unit
        get() = {
            ApplianceDashDirections.toSmartSilenceMode(haId).let {
                // Navigation goes through the event bus, so this item needs no reference to a
                // navigator or fragment.
                postEventUC.publish(NavigateToDirectionEvent(it))
            }
        }

    /**
     * The indicator needs both conditions, so it stays hidden while monitoring runs with silent
     * mode off.
     */
    override val bottomIndicatorVisible: Observable<Boolean>
        get() = allTrue(observeSmartSilenceModeRunning(), observeSilentModeEnabled())

    override val actionName: String
        get() = ""

    /**
     * switchMap drops the previous time stream whenever the silent mode value changes, so an old
     * "start - end" text cannot follow a switch to off.
     */
    override val stateText: Observable<StringAppValue> get() =
        observeSilentMode().switchMap { enabled ->
            if (enabled != null) {
                // true shows the time range, false shows the off label, and an unknown (null)
                // value shows empty text.
                if (enabled) stateTextFlow else Observable.just(StringAppValueRes(R.string.switch_off_label))
            } else Observable.just(StringAppValueEmpty)
        }

    /**
     * A null monitoring value maps to false in observeSmartSilenceModeRunning, so the colour then
     * falls back to onSurfaceColor1.
     */
    override val contentColor: Observable<ColorAppValue>
        get() = observeSmartSilenceModeRunning().map { running ->
            if (running) {
                ColorAppValueAttr(R.attr.primaryColor)
            } else {
                ColorAppValueAttr(R.attr.onSurfaceColor1)
            }
        }

    /**
     * Places the date into the provider's calendar and formats only its time of day.
     */
    private fun formatTime(date: Date): String = resourceHelperProvider.resourceHelper
        .formatTimeOfDay(dateTimeProvider.currentCalendar().apply { time = date }, false)

    /**
     * The value is nullable: null means the property value is not known yet.
     */
    private fun observeSilentMode(): Observable<Boolean?> =
        getPropertyValueUC.observe(
            haId,
            SILENT_MODE_KEY,
            Boolean::class
        )

    // Formats the silent period as "start - end"; empty value while start time or duration is unknown
    private val stateTextFlow: Observable<StringAppValue>
        get() = Observable.combineLatest(
            getPropertyValueUC
                .observe(
                    haId,
                    SILENT_MODE_START_TIME,
                    Time::class
                ).distinctUntilChanged(),
            getPropertyValueUC
                .observe(
                    haId,
                    SILENT_MODE_DURATION,
                    Int::class
                ).distinctUntilChanged()
        ) { time, duration ->
            (if (time == null || duration == null) {
                // A null string becomes the empty app value through asAppValue.
                null
            } else {
                buildString {
                    append(formatTime(time))
                    append(" - ")

                    // The duration is read as seconds and added to the start in milliseconds; for
                    // example, a start of 22:00 with a duration of 3600 gives an end of 23:00, so
                    // the text reads from 22:00 to 23:00.
                    val endTime = Date(time.time + (duration * 1000))
                    append(formatTime(endTime))
                }
            }).asAppValue()
        }

    /**
     * Running is true only when the monitoring enum string equals the running constant, so any
     * other state or null gives false.
     */
    private fun observeSmartSilenceModeRunning(): Observable<Boolean> {
        return getPropertyValueUC
            .observe(
                haId,
                SILENT_MODE_MONITORING_KEY,
                String::class
            )
            .map { it == SMART_SILENCE_MODE_RUNNING_ENUM }
    }

    /**
     * Writing true == it turns a null value into false, unlike observeSilentMode, which keeps
     * null.
     */
    private fun observeSilentModeEnabled(): Observable<Boolean> =
        observeSilentMode().map { true == it }

    companion object {
        private const val SMART_SILENCE_MODE_QUICK_ACTION_ID =
            "SMART_SILENCE_MODE_QUICK_ACTION_ID"

        /**
         * These feature keys are used both to read property values and to look up titles and
         * icons, so they must match the appliance's key names exactly.
         */
        private const val SILENT_MODE_KEY = "Refrigeration.Common.Setting.SilentMode"
        private const val SILENT_MODE_START_TIME =
            "Refrigeration.Common.Setting.SilentModeStartTime"
        private const val SILENT_MODE_DURATION =
            "Refrigeration.Common.Setting.SilentModeDuration"
        private const val SILENT_MODE_MONITORING_KEY =
            "Refrigeration.Common.Setting.SilentModeMonitoring"
        private const val SMART_SILENCE_MODE_RUNNING_ENUM =
            "Refrigeration.Common.EnumType.SilentModeMonitoring.Running"
    }
}
