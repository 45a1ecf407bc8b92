/*
 * Backs a refrigeration reminder settings screen for one appliance, identified by haIdentifier. At
 * construction it first calls the reminder use case for the first declared reminder. It then
 * subscribes to the milk and egg reminder settings and mirrors their enabled flags into two value
 * properties. getMilkEggReminderModels combines those properties into display models, so the UI
 * follows settings changes without calling the use case itself. Other members supply the info
 * dialog content, notification hints, tracking path and tracking data.
 */
package com.telvivel.welvirix.app.hcrefrigerationneverrunout.viewmodels

import analytics.AnalyticsDataProvider
import android.app.Application
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.hcpersist.appliances.usecases.GetApplianceTypeUseCase
import com.telvivel.welvirix.app.hcrefrigerationneverrunout.data.PridaDexReminder
import com.telvivel.welvirix.app.hcrefrigerationneverrunout.usecases.GetReminderSettingsUC
import com.telvivel.welvirix.app.tracking.usecases.GetApplianceTrackingContextDataUC
import com.telvivel.welvirix.app.ui2019.base.BaseViewModel
import com.telvivel.welvirix.app.ui2019.info.infobutton.InfoButtonVM
import com.telvivel.welvirix.app.utils.RuntimeAnnotation
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValueAttr
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValueRes
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import infomodel.InfoModel
import app.pridadex.settings.PridaDexReminderSettingModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import app.properties.ValueProperty
import rx.Observable
import rx.Scheduler
import rx.schedulers.Schedulers

/**
 * The scheduler is passed as both scheduler arguments of each binding; it defaults to the RxJava
 * computation pool, and callers may pass another.
 */
@RuntimeAnnotation
open class PridaDexSettingsVM(
    application: Application,
    private val nroNotificationVM: NroNotificationVM,
    private val getNroReminderSettingsUC: GetReminderSettingsUC,
    private val getApplianceTrackingContextDataUC: GetApplianceTrackingContextDataUC,
    private val haIdentifier: String,
    getApplianceTypeUC: GetApplianceTypeUseCase,
    scheduler: Scheduler = Schedulers.computation()
) : BaseViewModel(application), KoinComponent {

    /**
     * Hold the last enabled flag seen for each reminder; both read false until the matching
     * settings stream delivers a value.
     */
    private val milkReminderEnabled = ValueProperty.create(false)
    private val eggReminderEnabled = ValueProperty.create(false)
    /**
     * A null type falls back to "Appliance", giving a tracking path such as
     * "Appliances.Appliance.PridaDex".
     */
    private val applianceType = getApplianceTypeUC.getApplianceType(haIdentifier) ?: "Appliance"

    /**
     * Koin's inject is lazy, so getNroInformationItems runs on first access, after construction,
     * when headerTitleRes is already assigned.
     */
    val infoButtonVM: InfoButtonVM by inject { parametersOf(getNroInformationItems()) }

    /**
     * Kotlin runs initializers in declaration order, so this block runs before headerTitleRes
     * below is assigned; nothing in it reads that field.
     */
    init {
        enableFirstReminder(haIdentifier)
        // distinctUntilChanged drops repeats, so the property is set only when the flag flips; for
        // example, true, true, false leads to two sets.
        bindings.subscribeBindingOn(observeReminderEnabled(PridaDexReminder.MILK).distinctUntilChanged(), {
            milkReminderEnabled.set(it)
        }, scheduler, scheduler)
        bindings.subscribeBindingOn(observeReminderEnabled(PridaDexReminder.EGG).distinctUntilChanged(), {
            eggReminderEnabled.set(it)
        }, scheduler, scheduler)
    }

    val headerTitleRes: StringAppValueRes = StringAppValueRes(R.string.refrigeration_nro_header_title)

    private fun enableFirstReminder(haId: String) {
        // Targets the first declared PridaDexReminder, so reordering that enum changes which
        // reminder this affects.
        getNroReminderSettingsUC.getReminderSettings(haId, PridaDexReminder.values().first(), true)
    }

    private fun getStatusColorAttr(enabled: Boolean): ColorAppValueAttr =
        if (enabled) ColorAppValueAttr(R.attr.primaryColor)
        else ColorAppValueAttr(R.attr.onSurfaceColor1)

    private fun getToggleStatusText(enabled: Boolean): StringAppValue =
        if (enabled) StringAppValueRes(R.string.appliance_quickaction_bool_on)
        else StringAppValueRes(R.string.appliance_quickaction_bool_off)

    private fun observeReminderEnabled(reminder: PridaDexReminder): Observable<Boolean> {
        // A null settings value maps to false; only an enabled value equal to true yields true, so
        // a reminder shows as off until its settings say otherwise.
        return getNroReminderSettingsUC.getReminderSettings(haIdentifier, reminder)
            .map { it?.enabled == true }
    }

    /**
     * Forwards to the notification VM for this appliance; emitted hints may be null.
     */
    fun observeNroNotifications() = nroNotificationVM.observeNotifications(haIdentifier)

    /**
     * Emits a single list with one item and then completes; the item reuses the header title, adds
     * the dialog description and leaves its third argument null.
     */
    fun getNroInformationItems(): Observable<List<InfoModel>> {
        return Observable.just(
            listOf(
                InfoModel(
                    headerTitleRes,
                    StringAppValueRes(R.string.refrigeration_nro_information_dialog_description),
                    null
                )
            )
        )
    }

    /**
     * Each call returns a new provider, and each toAnalyticsMap call asks the use case again, so
     * the map reflects the data at the moment it is read.
     */
    open fun getTrackingContextProvider() = object : AnalyticsDataProvider {
        override fun toAnalyticsMap(): Map<String, Any> =
            getApplianceTrackingContextDataUC.getTrackingData(haIdentifier)
    }

    /**
     * Yields a Pair with milk first and egg second; each model's text, colour and indicator all
     * come from the same boolean. Both stay enabled, so a reminder that is off can be opened and
     * switched on.
     */
    open fun getMilkEggReminderModels() =
        Observable.combineLatest(
            milkReminderEnabled.observe(),
            eggReminderEnabled.observe()
        ) { milkEnabled: Boolean, eggEnabled: Boolean ->
            Pair(
                PridaDexReminderSettingModel(
                    reminder = PridaDexReminder.MILK,
                    icon = DrawableAppValueRes(R.drawable.nro_milk_1_icon),
                    title = StringAppValueRes(R.string.refrigeration_nro_milk_text),
                    stateText = getToggleStatusText(milkEnabled),
                    contentColor = getStatusColorAttr(milkEnabled),
                    bottomIndicatorVisible = milkEnabled
                ),
                PridaDexReminderSettingModel(
                    reminder = PridaDexReminder.EGG,
                    icon = DrawableAppValueRes(R.drawable.nro_egg_2_icon),
                    title = StringAppValueRes(R.string.refrigeration_nro_egg_text),
                    stateText = getToggleStatusText(eggEnabled),
                    contentColor = getStatusColorAttr(eggEnabled),
                    bottomIndicatorVisible = eggEnabled
                )
            )
        }

    /**
     * Uses applianceType as fixed at construction, so the path does not follow a later change of
     * appliance type.
     */
    open fun getTrackingPath() = "Appliances.$applianceType.PridaDex"
}
