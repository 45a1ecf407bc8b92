/*
 * Turns an appliance's raw statistics into list items for a statistics screen: a header with a
 * group illustration, then one labelled, formatted value per feature key. The statistics stream
 * from GetApplianceStatisticsUC is combined with the liquid volume unit stream.
 * StatisticsItemsMapper drops the unit, so each unit change re-runs the mapping on the latest
 * statistics and the values are formatted again with the new unit. Each value goes through
 * createStatusValue, which tries a plural string first and then falls back to unit formatting or
 * plain text. The unit context is shut down in onCleared.
 */
package com.telvivel.welvirix.app.ui2019.appliances.statistics.viewmodels

import android.app.Application
import analytics.AnalyticsDataProvider
import app.appvalues.toAppValue
import app.appvalues.toPlainString
import app.homeappliance.HomeApplianceGroupSource
import app.homeappliance.data.ValueTypeReader
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.hcpersist.appliances.usecases.GetApplianceTypeUseCase
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.GetFeatureKeyTitleUC
import com.telvivel.welvirix.app.services.unit_conversion.HomeApplianceModelUnitContext
import com.telvivel.welvirix.app.services.units.Units
import com.telvivel.welvirix.app.tracking.usecases.GetApplianceTrackingContextDataUC
import com.telvivel.welvirix.app.ui2019.appliances.statistics.usecases.GetApplianceStatisticsUC
import com.telvivel.welvirix.app.ui2019.base.BaseViewModel
import com.telvivel.welvirix.core.homeappliance.api.data.HomeApplianceGroup
import com.telvivel.welvirix.hcpservice.ValueType
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValue
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValueRes
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueEmpty
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValuePlain
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueWithArgs
import rx.Observable
import statistics.StatisticItem
import statistics.StatisticsHeaderItemViewModel
import statistics.StatisticsItemViewModel

internal class ApplianceStatisticsVMImpl(
    application: Application,
    private val haIdentifier: String,
    private val getFeatureKeyTitleUC: GetFeatureKeyTitleUC,
    private val getApplianceTypeUC: GetApplianceTypeUseCase,
    private val getApplianceGroupUC: HomeApplianceGroupSource,
    private val homeApplianceModelUnitContext: HomeApplianceModelUnitContext,
    private val getPropertyValueTypeUC: ValueTypeReader,
    private val getApplianceTrackingContextDataUC: GetApplianceTrackingContextDataUC,
    private val getApplianceStatisticsUC: GetApplianceStatisticsUC
) : BaseViewModel(application), ApplianceStatisticsVM {

    /**
     * Shuts down the unit context when the view model is cleared, after the base class cleanup has
     * run.
     */
    override fun onCleared() {
        super.onCleared()
        homeApplianceModelUnitContext.shutdown()
    }

    // Re-emits the statistics whenever the liquid volume unit changes
    override val statisticsItems: Observable<List<StatisticItem>>
        get() = Observable.combineLatest(
            liquidVolumeUnitChanges(),
            getApplianceStatisticsUC.getApplianceStatistics(haIdentifier),
            StatisticsItemsMapper
        )
            .map { statisticsData ->
                buildList<StatisticItem> {
                    // Runs for each combined emission, and these start only once both the unit
                    // stream and the statistics stream have emitted. The header always comes
                    // first, even when the illustration is null.
                    add(StatisticsHeaderItemViewModel(createApplianceIllustration()))
                    // Items keep the order of the pairs in the statistics list.
                    addAll(statisticsData.map { toStatisticItem(it) })
                }
            }

    /**
     * Read on every access. When the type lookup returns null, the key is
     * "Appliances.Appliance.Statistics".
     */
    override val statisticsKey: String
        get() = "Appliances.${getApplianceTypeUC.getApplianceType(haIdentifier) ?: "Appliance"}.Statistics"

    /**
     * Each access creates a new provider. The tracking data is fetched only when toAnalyticsMap is
     * called, not when the provider is built.
     */
    val statisticsProvider: AnalyticsDataProvider
        get() = object : AnalyticsDataProvider {
            override fun toAnalyticsMap(): Map<String, Any> = getApplianceTrackingContextDataUC.getTrackingData(haIdentifier)
        }

    /**
     * The pair holds a feature key and its raw value. A missing title becomes an empty string
     * value, so the item is still shown.
     */
    private fun toStatisticItem(statisticData: Pair<String, Any?>): StatisticItem {
        val fkey = statisticData.first
        return StatisticsItemViewModel(
            createStatusValue(fkey, statisticData.second),
            getFeatureKeyTitleUC.getTitle(haIdentifier, fkey)?.let { it.toPlainString() } ?: StringAppValueEmpty
        )
    }

    /**
     * Only four groups have an illustration. Any other lookup result falls to else, gives null,
     * and the header gets no drawable.
     */
    private fun createApplianceIllustration(): DrawableAppValue? =
        when (getApplianceGroupUC.getHomeApplianceGroup(haIdentifier)) {
            HomeApplianceGroup.VACUUM_CLEANER_HANDSTICK -> R.drawable.illustration_statistic_vacuumcleaner
            HomeApplianceGroup.COFFEE_MAKER -> R.drawable.illustration_statistic_coffeemaker
            HomeApplianceGroup.CLEANING_ROBOT -> R.drawable.illustration_statistic_cleaningrobot
            HomeApplianceGroup.HOOD -> R.drawable.illustration_statistic_hood
            else -> null
        }?.let {
            DrawableAppValueRes.ofRes(it)
        }

    private fun createPluralStatusValue(propertyKey: String, propertyValue: Any?): StringAppValue {

        // A plural string is chosen only for Int values of the listed keys. The value 0 means no
        // plural resource and covers every other key and every other value type, such as a Long or
        // a Double.
        val pluralRes = if (propertyValue is Int) {
            when (propertyKey) {
                "ConsumerProducts.CoffeeMaker.Status.BeverageCounterCoffee",
                "ConsumerProducts.CoffeeMaker.Status.BeverageCounterCoffeeAndMilk",
                "ConsumerProducts.CoffeeMaker.Status.BeverageCounterHotMilk",
                "ConsumerProducts.CoffeeMaker.Status.BeverageCounterFrothyMilk",
                "ConsumerProducts.CoffeeMaker.Status.BeverageCounterRistrettoEspresso",
                "ConsumerProducts.CoffeeMaker.Status.BeverageCounterPowderCoffee" ->
                    R.plurals.settings_status_property_cups_plural
                "ConsumerProducts.CoffeeMaker.Status.BeverageCountdownWaterfilter",
                "ConsumerProducts.CoffeeMaker.Status.BeverageCountdownCleaning",
                "ConsumerProducts.CoffeeMaker.Status.BeverageCountdownCalcNClean",
                "ConsumerProducts.CoffeeMaker.Status.BeverageCountdownDrareria" ->
                    R.plurals.settings_status_property_estimated_cups_plural
                "ConsumerProducts.CleaningRobot.Status.StatisticFinishedPrograms",
                "LaundryCare.Common.Status.Program.All.Count.Completed" ->
                    R.plurals.settings_status_completed_programs
                "LaundryCare.Common.Status.Program.All.Count.Started" ->
                    R.plurals.settings_status_started_programs
                else -> 0
            }
        } else {
            0
        }

        return if (pluralRes != 0) {
            // The count picks the plural form and is also the format argument. For example, an Int
            // 3 for BeverageCounterCoffee gives ofPlural(cups plural, 3, 3). The Number cast holds
            // because pluralRes is non-zero only when the value is an Int.
            StringAppValueWithArgs.ofPlural(pluralRes, (propertyValue as Number).toInt(), propertyValue)
        } else {
            StringAppValueEmpty
        }
    }

    private fun createStatusValue(propertyKey: String, propertyValue: Any?): StringAppValue {
        var statusValue: StringAppValue = StringAppValueEmpty

        // A null value shows the not-available text instead of being formatted.
        if (propertyValue == null) {
            statusValue = StringAppValueRes.of(R.string.appliances_value_not_available)
        } else {
            statusValue = createPluralStatusValue(propertyKey, propertyValue)

            // StringAppValueEmpty from the plural step means no plural applied, so the value is
            // formatted by its value type instead.
            if (statusValue is StringAppValueEmpty) {
                // The value type is looked up per key and converted by enum constant name.
                // ValueType.valueOf throws if that name has no matching constant, and a null
                // lookup passes null through to formatting.
                statusValue = formatPropertyValue(
                    propertyValue, getPropertyValueTypeUC.getValueType(haIdentifier, propertyKey)?.let { ValueType.valueOf(it.name) }
                )
            }
        }
        return statusValue
    }

    /**
     * Numbers go through the unit context, so their text depends on the units currently chosen.
     * Any other value, such as a string or a boolean, is shown through toString.
     */
    private fun formatPropertyValue(propertyValue: Any, valueType: ValueType?): StringAppValue =
        if (propertyValue is Number) {
            homeApplianceModelUnitContext.formatUnitValue(propertyValue, valueType, true).toAppValue()
        } else {
            StringAppValuePlain.create(propertyValue.toString())
        }

    /**
     * Supplies the trigger stream for combineLatest in statisticsItems. StatisticsItemsMapper
     * discards the unit value itself.
     */
    private fun liquidVolumeUnitChanges(): Observable<Units.LiquidVolumeUnit> {
        return homeApplianceModelUnitContext.observeLiquidVolumeUnit()
    }
}
