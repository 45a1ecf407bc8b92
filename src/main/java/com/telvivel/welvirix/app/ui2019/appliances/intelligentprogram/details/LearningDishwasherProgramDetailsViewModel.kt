/*
 * Supplies a learning dishwasher's details screen with Rx streams for three level options
 * (cleaning, drying, duration): titles, descriptions, icons, progress numbers and formatted
 * consumption text. Every consumption stream starts from consumptionObservable, which waits for
 * all three level values from the appliance model, packs them into a map and switches to a fetch
 * of consumption values for that combination. The temperature and water text read the appliance's
 * unit setting. When that setting is absent, they first write a country-based default unit into
 * the shared model's unit formatting and then format. Titles and descriptions are one-time
 * snapshots, not live values.
 */
package com.telvivel.welvirix.app.ui2019.appliances.intelligentprogram.details

import android.app.Application
import android.graphics.drawable.Drawable
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.model.dao.ConsumptionValuesPrimary
import com.telvivel.welvirix.app.services.units.Units
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import com.telvivel.welvirix.app.ui2019.base.BaseViewModel
import com.telvivel.welvirix.app.ui2019.widgets.learningdishwasher.ValueSource
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.utils.providers.LocalizationProvider
import com.telvivel.welvirix.hcpservice.ValueType
import app.consumption.ConsumptionValuesSource
import rx.Observable
import app.homeappliance.data.ApplianceTypedReader

/**
 * homeApplianceModel is nullable. Without it, titles and descriptions emit a single null,
 * programDetailsKey is empty, and consumption-based streams emit nothing at all.
 */
class LearningDishwasherProgramDetailsViewModel(
    application: Application,
    val homeApplianceModel: ApplianceModel?,
    private val consumptionValuesProvider: ConsumptionValuesSource,
    private val resourceHelper: ResourceHelper,
    private val getPropertyValueUC: ApplianceTypedReader,
    private val localizationProvider: LocalizationProvider
) : BaseViewModel(application) {

    //region cleaning
    val cleaningTitle: Observable<String> get() = titleObservable(ValueSource.CURRENT.cleaningKey)
    val cleaningDescription: Observable<String> get() = descriptionObservable(ValueSource.CURRENT.cleaningKey)
    val cleaningIcon: Observable<Drawable> get() = iconObservable(ValueSource.CURRENT.cleaningKey)

    /**
     * Each read of this getter builds a new chain, so every subscriber starts its own consumption
     * fetch. A null consumption object or a null field yields 0.
     */
    val cleaningProgressValue: Observable<Int>
        get() = consumptionObservable().map { it?.consumption?.toInt() ?: 0 }

    /**
     * Emits null when no consumption values arrive or the model has no identifier. Otherwise
     * minValue is formatted as a Celsius-typed value in whatever temperature unit the model
     * currently holds.
     */
    fun cleaningTemperature(): Observable<String> =
        consumptionObservable().map {
            if (it != null) {
                val identifier = homeApplianceModel?.applianceInformation?.identifier
                if (homeApplianceModel != null && identifier != null) {
                    val temperatureUnitString =
                        getPropertyValueUC.get(
                            identifier,
                            "BSH.Common.Setting.TemperatureUnit",
                            String::class
                        )

                    // No TemperatureUnit setting available: fall back to a default for the current country
                    if (temperatureUnitString == null) {
                        val country = localizationProvider.getLocalization().getCurrentCountry()
                        // Only the exact code "US" selects Fahrenheit. Any other country,
                        // including null, gets Celsius.
                        if (country == "US") {
                            homeApplianceModel.unitFormatting.temperatureUnit.set(Units.TemperatureUnit.FAHRENHEIT)
                        } else {
                            homeApplianceModel.unitFormatting.temperatureUnit.set(Units.TemperatureUnit.CELSIUS)
                        }
                    }

                    // This runs whether or not the unit setting exists. When it exists, the string
                    // read above is not applied here, and the model's existing unit is used as is.
                    homeApplianceModel.unitFormatting.formatUnitValue(
                        it.minValue,
                        ValueType.TEMPERATURE_CELSIUS,
                        false
                    )
                } else {
                    null
                }
            } else {
                null
            }
        }
    //endregion cleaning

    //region drying
    val dryingTitle: Observable<String> get() = titleObservable(ValueSource.CURRENT.dryingKey)
    val dryingDescription: Observable<String> get() = descriptionObservable(ValueSource.CURRENT.dryingKey)
    val dryingIcon: Observable<Drawable> get() = iconObservable(ValueSource.CURRENT.dryingKey)

    /**
     * Like cleaningProgressValue, this builds a fresh chain per read and falls back to 0 when no
     * value is present.
     */
    val dryingProgressValue: Observable<Int>
        get() = consumptionObservable().map { it?.duration?.toInt() ?: 0 }
    //endregion drying

    //region duration
    val durationTitle: Observable<String> get() = titleObservable(ValueSource.CURRENT.durationKey)
    val durationDescription: Observable<String> get() = descriptionObservable(ValueSource.CURRENT.durationKey)
    val durationIcon: Observable<Drawable> get() = iconObservable(ValueSource.CURRENT.durationKey)

    /**
     * Formats averageValue as elapsed time through the model's unit formatting. It emits null only
     * when the fetched consumption object is null.
     */
    fun durationTime(): Observable<String> =
        consumptionObservable().map { it?.let { homeApplianceModel?.unitFormatting?.formatElapsedTime(it.averageValue, true) } }

    /**
     * Falls back to 0 when the consumption object or its field is null.
     */
    val durationProgressValue: Observable<Int>
        get() = consumptionObservable().map { it?.cost?.toInt() ?: 0 }
    //endregion duration

    fun energyConsumption(): Observable<String> =
        consumptionObservable().map { resourceHelper.getFormattedString(R.string.unit_energy_kilowatt_hour_format, it?.volume?.let { x -> x / 1000 }) }


    /**
     * Builds a key from the appliance type. For example, a type of "Dishwasher" gives
     * "Appliances.Dishwasher.LDW.ProgramDetails". Without a model, the key is an empty string.
     */
    val programDetailsKey: String
        get() = homeApplianceModel?.let { "Appliances.${it.applianceInformation.type()}.LDW.ProgramDetails" } ?: ""

    /**
     * Same flow as cleaningTemperature, but for peakValue and liquid volume. A missing
     * LiquidVolumeUnit setting yields fluid ounces for "US" and milliliters otherwise, written
     * into the shared model before formatting.
     */
    fun waterConsumption(): Observable<String> =
        consumptionObservable().map {
            if (it != null) {
                val identifier = homeApplianceModel?.applianceInformation?.identifier
                if (homeApplianceModel != null && identifier != null) {
                    val liquidVolumeUnitString =
                        getPropertyValueUC.get(
                            identifier,
                            "BSH.Common.Setting.LiquidVolumeUnit",
                            String::class
                        )

                    // No LiquidVolumeUnit setting available: fall back to a default for the current country
                    if (liquidVolumeUnitString == null) {
                        val country = localizationProvider.getLocalization().getCurrentCountry()
                        if (country == "US") {
                            homeApplianceModel.unitFormatting.liquidVolumeUnit.set(Units.LiquidVolumeUnit.FLUIDOUNCES)
                        } else {
                            homeApplianceModel.unitFormatting.liquidVolumeUnit.set(Units.LiquidVolumeUnit.MILLILITERS)
                        }
                    }

                    homeApplianceModel.unitFormatting.formatUnitValue(
                        it.peakValue,
                        ValueType.LIQUID_VOLUME,
                        false
                    )
                } else {
                    null
                }
            } else {
                null
            }
        }

    private fun consumptionObservable(): Observable<ConsumptionValuesPrimary?> {
        // With no model, these fall back to Observable.just(null). The filters below drop that
        // null, so combineLatest never fires and downstream streams stay silent.
        val observableCleaning = homeApplianceModel?.applianceModel?.observeValue<String>(ValueSource.CURRENT.cleaningKey) ?: Observable.just(null)
        val observableDrying = homeApplianceModel?.applianceModel?.observeValue<String>(ValueSource.CURRENT.dryingKey) ?: Observable.just(null)
        val observableDuration = homeApplianceModel?.applianceModel?.observeValue<String>(ValueSource.CURRENT.durationKey) ?: Observable.just(null)
        // combineLatest emits only after every source has produced a non-null level, then again on
        // each later change. The non-null assertions cannot fail because of the filters. The map
        // keys are the full option names the fetch expects.
        return Observable.combineLatest(observableCleaning.filter { it != null },
            observableDrying.filter { it != null },
            observableDuration.filter { it != null },
            { cleaningLevel, dryingLevel, durationLevel ->
                mapOf(
                    "Dishcare.Dishwasher.Option.LearningDishwasher.CleaningLevel" to cleaningLevel!!,
                    "Dishcare.Dishwasher.Option.LearningDishwasher.DryingLevel" to dryingLevel!!,
                    "Dishcare.Dishwasher.Option.LearningDishwasher.DurationLevel" to durationLevel!!
                )
            }).switchMap {
            // switchMap unsubscribes from the previous fetch whenever any level changes, so only
            // values for the latest combination reach subscribers.
            homeApplianceModel?.let { model ->
                consumptionValuesProvider.fetch(it, "Dishcare.Dishwasher.Program.LearningDishwasher", model.applianceInformation)
            } ?: Observable.just(null)
        }
    }

    /**
     * Emits the feature name once and completes. Later changes to the appliance information are
     * not reflected.
     */
    private fun titleObservable(key: String): Observable<String> {
        return Observable.just(homeApplianceModel?.applianceInformation?.getFeatureName(key))
    }

    /**
     * Emits the feature text once and completes, or a single null when no model is present.
     */
    private fun descriptionObservable(key: String): Observable<String> {
        return Observable.just(homeApplianceModel?.applianceInformation?.getFeatureText(key))
    }

    /**
     * Delegates to the appliance information's own drawable stream, so icon updates follow that
     * source. With no model, it emits a single null.
     */
    private fun iconObservable(key: String): Observable<Drawable> {
        return homeApplianceModel?.applianceInformation?.getFeatureDrawable(key) ?: Observable.just(null)
    }
}
