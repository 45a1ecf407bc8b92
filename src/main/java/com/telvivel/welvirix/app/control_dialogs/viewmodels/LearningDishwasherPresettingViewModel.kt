/*
 * Runs a confirm dialog that lets the user set three learning-dishwasher initial preferences as
 * toggles. Each preference key maps to a ValueProperty seeded from the appliance's current Boolean
 * value. createSettingItems hands those same properties to the toggle items, so flipping a toggle
 * writes straight into the map. The confirm action then reports every value to analytics, writes
 * each one back to the appliance and closes the dialog. Title, description and button labels are
 * fixed string resources.
 */
package com.telvivel.welvirix.app.control_dialogs.viewmodels

import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingItem2
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.ToggleItemViewModel
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import org.greenrobot.eventbus.EventBus
import app.presence.ObservableStateSource
import app.presence.PresenceStateSource
import app.properties.ValueProperty
import rx.Observable
import rx.Observable.empty
import rx.Observable.just
import rx.Scheduler
import rx.schedulers.Schedulers

/**
 * homeApplianceModel may be null: then every toggle starts false, labels are null, and confirming
 * writes nothing to an appliance.
 */
class LearningDishwasherPresettingViewModel(
        resourceHelper: ResourceHelper,
        eventBus: EventBus,
        private val homeApplianceModel: ApplianceModel?,
        private val trackAnalyticsActionUC: TrackActionUC,
        schedulers: Scheduler = Schedulers.computation()
): SettingItemsControlDialogViewModel(resourceHelper, eventBus, schedulers) {
    // Initial preference settings, each backed by the appliance's current value (false if unknown)
    private val presets = listOf(
            "Dishcare.Dishwasher.Setting.LearningDishwasher.InitialPreference.Cleaning",
            "Dishcare.Dishwasher.Setting.LearningDishwasher.InitialPreference.Drying",
            "Dishcare.Dishwasher.Setting.LearningDishwasher.InitialPreference.Duration"
    ).associateWith { ValueProperty(homeApplianceModel?.applianceModel?.getValue<Boolean>(it) ?: false) }

    override fun getLeftText(): Observable<StringAppValue> =
        just(StringAppValueRes(R.string.controldialog_dismiss_button_title))

    override fun isRightEnabled(): Observable<Boolean> =
        just(true)

    override fun getBackgroundColor2(): Int =
        0

    override fun getDescription(): Observable<StringAppValue?> =
        just(StringAppValueRes(R.string.ldw_presetting_control_dialog_description))

    override fun getTitle(): Observable<StringAppValue?> =
        just(StringAppValueRes(R.string.ldw_presetting_control_dialog_title))

    override fun getRightText(): Observable<StringAppValue> =
        just(StringAppValueRes(R.string.ldw_presetting_control_dialog_confirm_button))

    /**
     * The confirm button's action is applyPresets, whose returned Observable is empty.
     */
    override fun getRightAction(): PresenceStateSource =
        ObservableStateSource { applyPresets() }

    override fun shutdown() {}

    override fun createSettingItems(): Observable<List<SettingItem2>> =
            just(presets.map {
                // Each toggle receives the preset's own ValueProperty rather than a copy, which is
                // why applyPresets can read the user's choices back from presets.
                ToggleItemViewModel(
                        null,
                        just(homeApplianceModel?.applianceInformation?.getFeatureName(it.key)),
                        just(null),
                        just(null),
                        just(true),
                        just(true),
                        it.value,
                        0)
            })

    private fun applyPresets(): Observable<*> {
        // Keys must match the presets keys exactly: a mismatched key gives a null lookup and is
        // reported as N/A.
        val analyticsMap = mapOf(
                "PREFERENCE_CLEANING" to presets["Dishcare.Dishwasher.Setting.LearningDishwasher.InitialPreference.Cleaning"]?.get().presetValueText(),
                "PREFERENCE_DRYING" to presets["Dishcare.Dishwasher.Setting.LearningDishwasher.InitialPreference.Drying"]?.get().presetValueText(),
                "PREFERENCE_DURATION" to presets["Dishcare.Dishwasher.Setting.LearningDishwasher.InitialPreference.Duration"]?.get().presetValueText()
        )
        trackAnalyticsActionUC.execute(
                "Tap.Button.OK",
                analyticsMap
        )

        // Writes all three values, changed or not, only after analytics is tracked; nothing is
        // written when there is no appliance model.
        presets.forEach { property ->
            homeApplianceModel?.applianceModel?.changeProperty(property.key, property.value.get())
        }

        // Closes the dialog before returning, so the empty Observable carries no result.
        close()

        return empty<Any>()
    }

    /**
     * Maps to analytics text, for example true gives YES, false gives NO and null gives N/A.
     */
    private fun Boolean?.presetValueText() = when {
        this == null -> "N/A"
        this -> "YES"
        else -> "NO"
    }
}
