/*
 * Backs the holiday mode screen for the one appliance identified by haId, exposing its button
 * command, texts, enabled state and introduction pages as Observables. The setting's value is
 * captured once at construction into initialHolidayModeValue. That captured value drives the
 * description, the introduction pages and observeHolidayModeValue, while the button text follows
 * dataHelper's live stream. Pressing the button reads the current property, writes its negation
 * and, in the write callback, reorders the quick actions and publishes a feedback event.
 */
package com.telvivel.welvirix.app.ui2019.appliances.holidaymode

import android.app.Application
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.event_bus.ShowFeedbackViewEvent
import com.telvivel.welvirix.app.hcpersist.appliances.usecases.GetApplianceTypeUseCase
import com.telvivel.welvirix.app.tracking.usecases.GetApplianceTrackingContextDataUC
import com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.sorting.event.DalnoMexQuickActionsReorderEvent
import com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.sorting.usecases.ReorderDalnoMexQuickActionsUC
import com.telvivel.welvirix.app.ui2019.base.BaseViewModel
import com.telvivel.welvirix.app.ui2019.widgets.alert_dialogs.introduction_alert_dialog.IntroductionPagerModel
import com.telvivel.welvirix.app.utils.extensions.FeedbackType
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValueRes
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import com.telvivel.welvirix.shared.utilities.extensions.andAll
import com.telvivel.welvirix.shared.utilities.extensions.asObservableWithDefaults
import com.telvivel.welvirix.app.utils.ObservableUtils
import analytics.AnalyticsDataProvider
import reactive.bindings.command.Command
import app.presence.ObservableStateSource
import app.homeappliance.HaBooleanSource
import app.eventbus2.EventPublisher
import app.properties.BaseProperty
import app.properties.ValueProperty
import app.homeappliance.data.ApplianceValueWriter
import app.homeappliance.data.ApplianceTypedReader
import app.homeappliance.data.ApplianceAvailabilityReader
import rx.Observable

class HolidayModeViewModel(
    application: Application,
    private val haId: String,
    private val dataHelper: HolidayModeDataHelper,
    private val isApplianceConnectedUC: HaBooleanSource,
    private val getApplianceTypeUC: GetApplianceTypeUseCase,
    private val isPropertyAvailableUC: ApplianceAvailabilityReader,
    private val getPropertyValueUC: ApplianceTypedReader,
    private val changePropertyValueUC: ApplianceValueWriter,
    private val reorderDalnoMexQuickActionsUC: ReorderDalnoMexQuickActionsUC,
    private val postEventUC: EventPublisher,
    private val getApplianceTrackingContextDataUC: GetApplianceTrackingContextDataUC
) : BaseViewModel(application) {

    /**
     * Starts as false until the first emission arrives. Later emissions and toggles never update
     * it, so the views derived from it keep showing the state from when the screen opened.
     */
    private val initialHolidayModeValue: BaseProperty<Boolean> = ValueProperty(false)

    init {
        // take(1) keeps only the first value, so this subscription ends after one set.
        bindings.subscribeBinding(dataHelper.isHolidayModeActive().take(1)) {
            initialHolidayModeValue.set(it)
        }
    }

    // Flips the current holiday mode setting and posts a feedback event once the change has been answered.
    private fun toggleHolidayMode(parameter: Any?): Observable<*> {
        // If the current value cannot be read, nothing is written and no feedback is published.
        getPropertyValueUC.get(haId, HOLIDAY_MODE_VALUE, Boolean::class)?.let {
            // For example, a current value of true writes false, and a successful write then takes
            // the deactivation branch.
            val isActivation = !it
            changePropertyValueUC.writeValue(haId, HOLIDAY_MODE_VALUE, isActivation) { success ->
                val feedbackEvent: ShowFeedbackViewEvent = when {
                    // Failure is tested first, so a failed write shows the error feedback whatever
                    // its direction and triggers no reorder.
                    !success -> {
                        ShowFeedbackViewEvent(
                            StringAppValueRes(R.string.dalnomex_holiday_mode_feedback_error),
                            FeedbackType.ERROR
                        )
                    }
                    isActivation -> {
                        // The reorder runs on its own subscription, and the feedback event is
                        // published without waiting for it to finish.
                        reorderDalnoMexQuickActionsUC.executeRx(haId, DalnoMexQuickActionsReorderEvent.HOLIDAY_MODE_ACTIVATION).subscribe()
                        ShowFeedbackViewEvent(
                            StringAppValueRes(R.string.dalnomex_holiday_mode_feedback_active),
                            FeedbackType.SUCCESS
                        )
                    }
                    else                -> {
                        reorderDalnoMexQuickActionsUC.executeRx(haId, DalnoMexQuickActionsReorderEvent.HOLIDAY_MODE_DEACTIVATION).subscribe()
                        ShowFeedbackViewEvent(
                            StringAppValueRes(R.string.dalnomex_holiday_mode_feedback_inactive),
                            FeedbackType.SUCCESS
                        )
                    }
                }
                postEventUC.publish(feedbackEvent)
            }
        }
        // The observable is empty and returned at once; the write's outcome reaches the UI only
        // through the published event.
        return Observable.empty<Any>()
    }

    /**
     * Each access builds a new source whose enabled state comes from observeIsEnabled.
     */
    val buttonCommand: Command
        get() = ObservableStateSource({ toggleHolidayMode(it) }, observeIsEnabled())

    /**
     * Unlike descriptionText, this follows the live value. Both null and false select the start
     * label.
     */
    val buttonText: Observable<StringAppValue>
        get() = dataHelper.isHolidayModeActive()
            .map {
                StringAppValueRes(
                    if (it == true) R.string.dalnomex_holiday_mode_button_stop
                    else R.string.dalnomex_holiday_mode_button_start
                )
            }

    /**
     * Reads the value captured at construction, so the text does not switch after a toggle on the
     * same screen.
     */
    val descriptionText: Observable<StringAppValue>
        get() = initialHolidayModeValue.observe()
            .map {
                StringAppValueRes(
                    if (it == true) R.string.dalnomex_holiday_mode_description_activated
                    else R.string.dalnomex_holiday_mode_description
                )
            }

    /**
     * The button depends on both the appliance's connection flag and the availability of the
     * holiday mode property for haId.
     */
    fun observeIsEnabled(): Observable<Boolean> {
        return andAll(isApplianceConnectedUC.observeFlag(haId),
            isPropertyAvailableUC.observeAvailability(haId, HOLIDAY_MODE_VALUE))
            .asObservableWithDefaults()
    }

    val contextDataProvider: AnalyticsDataProvider
        get() = object : AnalyticsDataProvider {
            // The tracking map is fetched each time it is requested, not when the provider is
            // built.
            override fun toAnalyticsMap(): Map<String, Any> {
                return getApplianceTrackingContextDataUC.getTrackingData(haId)
            }
        }

    /**
     * Derived from the value captured at construction rather than from the live setting.
     */
    fun observeHolidayModeValue() = ObservableUtils.negate(initialHolidayModeValue.observe())

    val introductionPagerModels: Observable<List<IntroductionPagerModel>>
        get() = initialHolidayModeValue.observe().map {
            // A mode that was inactive when the screen opened shows two setup pages; an active
            // mode shows a single page.
            if (!it) {
                listOf(
                    IntroductionPagerModel(
                        DrawableAppValueRes(R.drawable.dalnomex_add_water_icon),
                        StringAppValueRes(R.string.dalnomex_holiday_mode_instruction_waterlevel)
                    ),
                    IntroductionPagerModel(
                        DrawableAppValueRes(R.drawable.dalnomex_add_height_module_icon),
                        StringAppValueRes(R.string.dalnomex_holiday_mode_instruction_heightmodule)
                    )
                )
            } else {
                listOf(
                    IntroductionPagerModel(
                        DrawableAppValueRes(R.drawable.dalnomex_growing_icon),
                        StringAppValueRes(R.string.dalnomex_holiday_mode_instruction_activated)
                    )
                )
            }
        }

    /**
     * An unknown appliance type gives an empty string; a type of X gives
     * "Appliances.X.HolidayModeSettings".
     */
    fun getHolidayModeSettingsPath(): String =
        getApplianceTypeUC.getApplianceType(haId)?.let { type ->
            "Appliances.${type}.HolidayModeSettings"
        } ?: ""

    companion object {
        /**
         * The same key is used for reading, writing and the availability check, so all three refer
         * to one setting.
         */
        private const val HOLIDAY_MODE_VALUE = "ConsumerProducts.DalnoMex.Setting.HolidayMode"
    }

}
