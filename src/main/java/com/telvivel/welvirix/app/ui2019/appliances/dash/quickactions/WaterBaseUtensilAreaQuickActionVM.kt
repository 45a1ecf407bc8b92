/*
 * Provides the quick action for the water-base utensil-area setting, a single boolean setting
 * toggled through BoolSettingsQuickActionsVM. On top of the parent's behaviour, it shows the
 * remaining drying time as the state text while the bottom indicator is active. When the indicator
 * goes inactive, it clears the cached remaining-time property and falls back to the parent's text.
 * The tile is shown only for the WATER_BASE group.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions

import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.GetFeatureKeyIconUC
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.GetFeatureKeyTitleUC
import com.telvivel.welvirix.app.services.unit_conversion.UnitFormatting
import com.telvivel.welvirix.app.tracking.usecases.GetApplianceTrackingContextDataUC
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import com.telvivel.welvirix.app.utils.providers.EventBusProvider
import com.telvivel.welvirix.app.utils.providers.ResourceHelperProvider
import com.telvivel.welvirix.core.homeappliance.api.data.HomeApplianceGroup
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValuePlain
import app.homeappliance.HaBooleanSource
import app.homeappliance.data.ApplianceAvailabilityReader
import app.homeappliance.data.ApplianceStateReader
import app.homeappliance.data.ApplianceTypedReader
import app.homeappliance.data.ApplianceValueWriter
import rx.Observable
import rx.Scheduler
import rx.schedulers.Schedulers

/**
 * Only the utensil-area UID is passed to the parent. The scheduler defaults to computation but can
 * be injected so tests can drive time themselves.
 */
open class WaterBaseUtensilAreaQuickActionVM(
    resourceHelperProvider: ResourceHelperProvider,
    eventBusProvider: EventBusProvider,
    homeApplianceModel: ApplianceModel,
    isApplianceConnectedUC: HaBooleanSource,
    isPropertyAvailableUC: ApplianceAvailabilityReader,
    isPropertyWritableUC: ApplianceStateReader,
    getPropertyValueUC: ApplianceTypedReader,
    changePropertyValueUC: ApplianceValueWriter,
    getFeatureKeyIconUC: GetFeatureKeyIconUC,
    getFeatureKeyTitleUC: GetFeatureKeyTitleUC,
    getApplianceTrackingContextDataUC : GetApplianceTrackingContextDataUC,
    trackActionUC: TrackActionUC,
    private val valueFormatter: UnitFormatting,
    private val scheduler: Scheduler = Schedulers.computation()
) : BoolSettingsQuickActionsVM(
    resourceHelperProvider,
    eventBusProvider,
    homeApplianceModel,
    listOf(UTENSIL_AREA_VANE_UID),
    isApplianceConnectedUC,
    isPropertyAvailableUC,
    isPropertyWritableUC,
    getPropertyValueUC,
    changePropertyValueUC,
    getFeatureKeyIconUC,
    getFeatureKeyTitleUC,
    getApplianceTrackingContextDataUC,
    trackActionUC
) {
    private val remainingTimeStatus: Observable<String?>
        /**
         * A null or zero duration maps to null, meaning "no time to show"; for example, 0 yields
         * null, while any other value goes through formatDuration.
         */
        private get() = homeApplianceModel.applianceModel.observeDuration(
            UTENSIL_AREA_REMAINING_TIME,
            true,
            scheduler
        ).map {
            return@map if (it != null && it != 0) {
                valueFormatter.formatDuration(it)
            } else {
                null
            }
        }

    private fun resetDryingTime() {
        // The cleared key is the status UID with "true" appended, for example
        // "Cooking.Waterbase.Status.UtensilAreaRemainingDryingTimetrue".
        homeApplianceModel.applianceModel.clearProperty(UTENSIL_AREA_REMAINING_TIME + "true")
    }

    override fun isVisibleFor(homeApplianceGroup: HomeApplianceGroup): Boolean {
        return homeApplianceGroup == HomeApplianceGroup.WATER_BASE
    }

    /**
     * switchMap drops the previous inner stream each time the indicator flag changes, so a stale
     * remaining time cannot outlive an inactive state.
     */
    override val stateText: Observable<StringAppValue>
        get() = bottomIndicatorVisible
            .switchMap { active ->
                if (!active) {
                    // This side effect runs on every inactive emission, not once, before the
                    // parent text is returned.
                    resetDryingTime()
                }

                if(active) {
                    // combineLatest emits only after both sources have emitted at least once. A
                    // non-null remaining time replaces the parent's text, and distinctUntilChanged
                    // suppresses repeats of the same text.
                    Observable.combineLatest(remainingTimeStatus, super.stateText) { remainingTime, stateText ->
                        remainingTime?.let {
                            return@combineLatest StringAppValuePlain(it)
                        }
                        return@combineLatest stateText
                    }.distinctUntilChanged()
                } else {
                    super.stateText
                }
            } ?: super.stateText

    /**
     * These UIDs are the setting this tile toggles and the status that supplies its drying
     * countdown.
     */
    private companion object {
        const val UTENSIL_AREA_VANE_UID = "Cooking.Waterbase.Setting.UtensilArea"
        const val UTENSIL_AREA_REMAINING_TIME = "Cooking.Waterbase.Status.UtensilAreaRemainingDryingTime"
    }
}
