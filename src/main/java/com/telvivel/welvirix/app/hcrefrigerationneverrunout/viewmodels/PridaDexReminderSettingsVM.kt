/*
 * Backs the settings screen for one appliance's milk or egg on-hand reminder. On construction it
 * requests the stored settings. It then binds two streams into local properties on the given
 * scheduler: the stored settings, with null replaced by disabled defaults, and the possible
 * threshold values. observeDetailSettingsModel joins both properties into a slider model for
 * display. updateEnabled and updateThreshold change only the local settings property, and
 * saveSettings is the only method that calls the update use case and records a tracking event.
 */
package com.telvivel.welvirix.app.hcrefrigerationneverrunout.viewmodels

import android.app.Application
import app.pridadex.settings.PridaDexDetailSettingsModel
import app.pridadex.settings.PridaDexReminderSettings
import app.pridadex.settings.PridaDexSliderModel
import app.properties.BaseProperty
import app.properties.ValueProperty
import analytics.AnalyticsDataProvider
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.hcpersist.appliances.usecases.GetApplianceTypeUseCase
import com.telvivel.welvirix.app.hcrefrigerationneverrunout.data.PridaDexReminder
import com.telvivel.welvirix.app.hcrefrigerationneverrunout.usecases.GetPossiblePridaDexThresholdValuesUC
import com.telvivel.welvirix.app.hcrefrigerationneverrunout.usecases.GetReminderSettingsUC
import com.telvivel.welvirix.app.hcrefrigerationneverrunout.usecases.ThresholdItemsUC
import com.telvivel.welvirix.app.tracking.usecases.GetApplianceTrackingContextDataUC
import com.telvivel.welvirix.app.ui2019.base.BaseViewModel
import com.telvivel.welvirix.app.ui2019.info.infobutton.InfoButtonVM
import com.telvivel.welvirix.app.utils.RuntimeAnnotation
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValue
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValueRes
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueWithArgs
import infomodel.InfoModel
import notifications.NotificationHintModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import rx.Observable
import rx.Scheduler
import rx.schedulers.Schedulers

@RuntimeAnnotation
class PridaDexReminderSettingsVM(
    application: Application,
    private val haIdentifier: String,
    private val reminder: PridaDexReminder,
    private val nroNotificationVM: NroNotificationVM,
    private val getPossiblePridaDexThresholdValuesUC: GetPossiblePridaDexThresholdValuesUC,
    private val getNroReminderSettingsUC: GetReminderSettingsUC,
    private val setNroReminderSettingsUC: ThresholdItemsUC,
    private val trackActionUC: TrackActionUC,
    private val getApplianceTrackingContextDataUC: GetApplianceTrackingContextDataUC,
    getApplianceTypeUC: GetApplianceTypeUseCase,
    scheduler: Scheduler = Schedulers.computation()
) : BaseViewModel(application), KoinComponent {

    /**
     * The literal "Appliance" goes into the tracking name when the type lookup returns null.
     */
    private val applianceType = getApplianceTypeUC.getApplianceType(haIdentifier) ?: "Appliance"

    /**
     * The defaults are disabled with no threshold or offset. They serve as the initial property
     * value and as the substitute whenever the settings stream emits null.
     */
    private val defaultSettings =
        PridaDexReminderSettings(groceryName = reminder.groceryName, enabled = false, threshold = null, notificationOffset = null, haId = haIdentifier)

    private val reminderSettings: BaseProperty<PridaDexReminderSettings> =
        ValueProperty.create(defaultSettings)

    /**
     * This stays empty until the threshold stream emits, and while it is empty toNroModel yields
     * null.
     */
    private val thresholdPossibleValues: BaseProperty<List<Double>> = ValueProperty.create(emptyList())

    /**
     * Resolved lazily through Koin, with the static information items observable passed as its
     * parameter.
     */
    val infoButtonVM: InfoButtonVM by inject {
        parametersOf(getInformationItems())
    }

    private val thresholdTitle: StringAppValueRes = StringAppValueRes(R.string.refrigeration_nro_threshold_title)

    private val headerTitle: StringAppValueRes = StringAppValueRes(R.string.refrigeration_nro_header_title)

    /**
     * The header icon reuses a slider icon: milk shows the one-unit milk image and egg shows the
     * two-unit egg image.
     */
    private val reminderIcon: DrawableAppValue =
        when (reminder) {
            PridaDexReminder.MILK -> DrawableAppValueRes(
                R.drawable.nro_milk_1_icon
            )

            PridaDexReminder.EGG -> DrawableAppValueRes(R.drawable.nro_egg_2_icon)
        }

    private val reminderText: StringAppValue =
        when (reminder) {
            PridaDexReminder.MILK ->
                StringAppValueWithArgs.ofRes(
                    R.string.refrigeration_nro_reminder_text,
                    StringAppValueRes(R.string.refrigeration_nro_milk_text)
                )

            PridaDexReminder.EGG ->
                StringAppValueWithArgs.ofRes(
                    R.string.refrigeration_nro_reminder_text,
                    StringAppValueRes(R.string.refrigeration_nro_egg_text)
                )
        }

    private val storageRecommendation: StringAppValue =
        when (reminder) {
            PridaDexReminder.MILK ->
                StringAppValueRes(R.string.refrigeration_nro_storage_recommendation_milk_text)

            PridaDexReminder.EGG ->
                StringAppValueRes(R.string.refrigeration_nro_storage_recommendation_eggs_text)
        }

    private val infoIcon: DrawableAppValueRes = DrawableAppValueRes(R.drawable.information_small_icon)

    init {
        // This call passes shouldFetch = true and discards the result. It runs before the bindings
        // below subscribe to the stream form of the same use case.
        loadReminderSettings(haIdentifier)
        // distinctUntilChanged drops equal consecutive emissions, so the property and the
        // combineLatest downstream are not re-triggered by identical settings. Subscription and
        // observation both use the one scheduler.
        bindings.subscribeBindingOn(observeReminderSettings().distinctUntilChanged(), reminderSettings::set, scheduler, scheduler)
        bindings.subscribeBindingOn(fetchThresholdValues().distinctUntilChanged(), thresholdPossibleValues::set, scheduler, scheduler)
    }

    private fun loadReminderSettings(haId: String) {
        getNroReminderSettingsUC.getReminderSettings(haId, this.reminder, shouldFetch = true)
    }

    /**
     * Each value gets a label whose argument is the truncated integer, so 2.0 and 2.9 would both
     * be formatted with 2.
     */
    private fun createThresholdTexts(values: List<Double>): HashMap<Double, StringAppValue> {
        val map = HashMap<Double, StringAppValue>()
        for (value in values) {
            map[value] = StringAppValueWithArgs.ofRes(
                R.string.refrigeration_nro_amount_selection_text,
                value.toInt()
            )
        }
        return map
    }

    /**
     * The result becomes the last segment of the tracking name.
     */
    private fun getOnHandReminderKey() =
        when (reminder) {
            PridaDexReminder.MILK -> "OnHandReminderMilk"
            PridaDexReminder.EGG -> "OnHandReminderEggs"
        }

    /**
     * Exact double matching gives 0.0, 1.0 and 2.0 their own icons. Any other value, such as 3.0
     * or 1.5, gets the "more" icon.
     */
    private fun getThresholdIcon(value: Double): DrawableAppValue =
        when (value) {
            0.0 -> DrawableAppValueRes(if (reminder == PridaDexReminder.EGG) R.drawable.nro_egg_0_icon else R.drawable.nro_milk_0_icon)
            1.0 -> DrawableAppValueRes(if (reminder == PridaDexReminder.EGG) R.drawable.nro_egg_1_icon else R.drawable.nro_milk_1_icon)
            2.0 -> DrawableAppValueRes(if (reminder == PridaDexReminder.EGG) R.drawable.nro_egg_2_icon else R.drawable.nro_milk_2_icon)
            else -> DrawableAppValueRes(if (reminder == PridaDexReminder.EGG) R.drawable.nro_egg_more_icon else R.drawable.nro_milk_more_icon)
        }

    // Falls back to the first possible value when the threshold is unset or not among the possible values.
    private fun getSelectedThreshold(
        threshold: Int?,
        values: List<Double>
    ) = threshold?.toDouble().let { if (!values.contains(it)) values.firstOrNull() else it }

    /**
     * The keys match those of createThresholdTexts, so each slider value has both a label and an
     * icon.
     */
    private fun createThresholdIcons(values: List<Double>): HashMap<Double, DrawableAppValue> {
        val map = HashMap<Double, DrawableAppValue>()
        for (value in values) {
            map[value] = getThresholdIcon(value)
        }
        return map
    }

    /**
     * Converts to the use case's own reminder enum, which the threshold values query needs.
     */
    private fun PridaDexReminder.toUseCaseReminder() =
        when (this) {
            PridaDexReminder.MILK -> GetPossiblePridaDexThresholdValuesUC.Reminder.MILK
            PridaDexReminder.EGG -> GetPossiblePridaDexThresholdValuesUC.Reminder.EGG
        }

    /**
     * Unlike loadReminderSettings, this omits shouldFetch, and the returned observable is what the
     * binding in init subscribes to.
     */
    private fun observeReminderSettings(): Observable<PridaDexReminderSettings> =
        getNroReminderSettingsUC.getReminderSettings(haIdentifier, reminder).map { it ?: defaultSettings }

    private fun fetchThresholdValues(): Observable<List<Double>> =
        getPossiblePridaDexThresholdValuesUC.observePossibleThresholdValues(reminder.toUseCaseReminder())

    /**
     * Returns null when no selection exists, which happens only when values is empty. The
     * selection reads notificationOffset, not threshold. For example, an offset of 3 with values
     * [0, 1, 2] selects 0.0, and a null offset also selects 0.0.
     */
    private fun toNroModel(
        reminderSetting: PridaDexReminderSettings?,
        values: List<Double>
    ): PridaDexDetailSettingsModel? {
        // This is equivalent to enabled == true: null settings or a null flag count as disabled.
        val enabled = !(reminderSetting?.enabled != true)
        val selection = getSelectedThreshold(reminderSetting?.notificationOffset, values)
        // min and max are the first and last entries, so the slider range depends on the values
        // list being ordered. The slider is writable only while the reminder is enabled.
        return selection?.let {
            PridaDexDetailSettingsModel(
                reminderIcon = reminderIcon,
                reminderTitle = reminderText,
                reminderEnabled = enabled,
                title = headerTitle,
                sliderModel =
                PridaDexSliderModel(
                    currentValue = it,
                    min = values.firstOrNull() ?: 0.0,
                    max = values.lastOrNull() ?: 1.0,
                    stepSize = 1.0,
                    writable = enabled,
                    values = createThresholdTexts(values),
                    icons = createThresholdIcons(values),
                    title = thresholdTitle
                ),
                notificationText = storageRecommendation,
                notificationIcon = infoIcon
            )
        }
    }

    /**
     * The appliance context map is added after the three reminder keys, so any context key with
     * the same name overwrites that reminder entry.
     */
    private fun trackSave(title: String, enabled: Boolean, amount: Int) {
        val map = mutableMapOf<String, Any>(
            "REMINDER_TITLE" to title,
            "REMINDER_ENABLED" to enabled,
            "LIMIT_AMOUNT" to amount
        )
        map.putAll(getTrackingDataProvider().toAnalyticsMap())
        // The event name is fixed, and the reminder differs only in the REMINDER_TITLE value.
        trackActionUC.execute(
            "Tap.Button.Save",
            map
        )
    }

    /**
     * Delegates to the shared notification view model, keyed by this appliance.
     */
    fun observeNroNotification(): Observable<NotificationHintModel?> = nroNotificationVM.observeNotifications(haIdentifier)

    /**
     * Each call builds a new provider, and the appliance tracking data is fetched only when
     * toAnalyticsMap runs.
     */
    fun getTrackingDataProvider(): AnalyticsDataProvider =
        object : AnalyticsDataProvider {
            override fun toAnalyticsMap(): Map<String, Any> = getApplianceTrackingContextDataUC.getTrackingData(haIdentifier)
        }

    /**
     * Emits one fixed list of two entries, one for the header and one for the threshold, without
     * icons.
     */
    fun getInformationItems(): Observable<List<InfoModel>> =
        Observable.just(
            listOf(
                InfoModel(
                    title = headerTitle,
                    description = StringAppValueRes(R.string.refrigeration_nro_information_dialog_description),
                    icon = null
                ),
                InfoModel(
                    title = thresholdTitle,
                    description = StringAppValueRes(R.string.refrigeration_nro_threshold_information_text),
                    icon = null
                )
            )
        )

    /**
     * For a milk reminder with no known type this gives "Appliances.Appliance.OnHandReminderMilk".
     */
    fun getTrackingName() = "Appliances.$applianceType.${getOnHandReminderKey()}"

    /**
     * Re-emits whenever either property changes, and can emit null while the threshold values are
     * empty.
     */
    fun observeDetailSettingsModel() = Observable.combineLatest(reminderSettings.observe(), thresholdPossibleValues.observe(), ::toNroModel)

    /**
     * Uses the same fallback as the display, so the saved threshold matches what the slider
     * showed. For example, an offset of 5 against [0, 1, 2] saves 0. With no possible values,
     * nothing is tracked or saved.
     */
    fun saveSettings() {
        val reminderValue = reminderSettings.get()?.notificationOffset
        val possibleValues = thresholdPossibleValues.get()
        val selectedThreshold = getSelectedThreshold(reminderValue, possibleValues)?.toInt()
        selectedThreshold?.let { threshold ->
            val enabled = reminderSettings.get()?.enabled == true
            trackSave(
                if (reminder == PridaDexReminder.MILK) "Milk" else "Eggs",
                enabled,
                threshold
            )
            // The local offset is sent here as the threshold, after the tracking call.
            setNroReminderSettingsUC.updateThresholdItems(haIdentifier, reminder, enabled, threshold)
        }
    }

    fun updateEnabled(enabled: Boolean) {
        // Copies the current settings, so a null current value stays null. The change reaches
        // storage only through saveSettings.
        reminderSettings.set(reminderSettings.get()?.copy(enabled = enabled))
    }

    fun updateThreshold(threshold: Int) {
        // The slider value is stored in notificationOffset, which is the field that toNroModel and
        // saveSettings read back.
        reminderSettings.set(reminderSettings.get()?.copy(notificationOffset = threshold))
    }
}
