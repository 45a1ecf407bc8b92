/*
 * Builds the energy price chart state for one appliance by combining a clock that ticks every five
 * seconds, a numeric min/max read for the given appliance id and key, a visibility decision and
 * the fetched price slots. Visibility combines four boolean sources, and the slots are fetched
 * only while it is true. Each tick rebuilds the columns (price bars plus one-hour filler columns)
 * and the axis labels (one every three hours) relative to the current time. observeEnergyPrice
 * merges columns, axis labels, visibility, max and min into one EnergyPriceViewState, and it emits
 * only after every source has emitted at least once.
 */
package com.telvivel.welvirix.app.ui2019.widgets.energyprice.viewmodels

import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.base.Either
import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle
import com.telvivel.welvirix.app.hcpersist.otherassets.usecases.GetOtherAssetsUC
import localtime.TimeFormatter
import com.telvivel.welvirix.app.ui2019.widgets.energyprice.usecases.GetEnergyPricesUC
import com.telvivel.welvirix.app.utils.providers.DateTimeProvider
import app.energy.EnergySlot
import app.energy.DEnergySlotData.DMoneyData as Money
import app.chart.AxisValue
import app.chart.ColumnValue
import app.chart.EnergyPriceViewState
import app.toggles.FeatureToggleChecker
import energyprice.EnergyPriceStatusSource
import app.homeappliance.data.RequiredAccessChecker
import app.homeappliance.data.NumericValueReader
import com.telvivel.welvirix.core.homeappliance.api.data.RequiredAccessType
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValue
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValueAttr
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValueRes
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValuePlain
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueWithArgs
import com.telvivel.welvirix.shared.utilities.extensions.asObservable
import java.text.NumberFormat
import java.util.Calendar
import java.util.Currency
import java.util.Locale
import java.util.Objects.requireNonNull
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEmpty
import rx.Observable
import rx.Scheduler
import rx.schedulers.Schedulers

class EnergyPricesVMImpl(
    private val homeApplianceId: String,
    private val key: String,
    private val localizedTimeUC: TimeFormatter,
    private val getEnergyPricesUC: GetEnergyPricesUC,
    private val getOtherAssetsUC: GetOtherAssetsUC,
    private val isFeatureToggleEnabledUC: FeatureToggleChecker,
    private val isEnergyPriceEnabledUC: EnergyPriceStatusSource,
    private val isPropertyUsableUC: RequiredAccessChecker,
    private val getPropertyNumericValueDescriptionUC: NumericValueReader,
    private val dateTimeProvider: DateTimeProvider = DateTimeProvider(),
    private val timeScheduler: Scheduler = Schedulers.computation()
) : EnergyPriceSource {

    /**
     * Precondition: the list is non-empty, since first() throws on an empty list, and it relies on
     * the slots being in chronological order.
     */
    private fun startTimeOfFirst(energySlots: List<EnergySlot>): Long = energySlots.first().startDate.time

    /**
     * Maximum of the chart's time span in seconds, defaulting to 31 days.
     */
    private fun getMax(): Observable<Int> = getPropertyNumericValueDescriptionUC.observeNumericValue(
        homeApplianceId, key, Int::class
    ).map { it?.max ?: (60 * 60 * 24 * 31) }

    /**
     * Minimum of the chart's time span, defaulting to zero.
     */
    private fun getMin(): Observable<Int> = getPropertyNumericValueDescriptionUC.observeNumericValue(homeApplianceId, key, Int::class)
        .map { it?.min ?: (0) }

    /**
     * Gets the origin date/time point, refreshed every 5 seconds.
     */
    private fun getOrigin(): Observable<Calendar> = Observable.interval(0, 5, TimeUnit.SECONDS, timeScheduler)
        .map { dateTimeProvider.currentCalendar() }

    /**
     * The end is in epoch milliseconds, while duration is in seconds, hence the factor of 1000; a
     * slot starting at 12:00 with duration 3600 ends at 13:00.
     */
    private fun endTimeOfLast(energySlots: List<EnergySlot>): Long {
        val lastEnergySlot = energySlots.last()
        return lastEnergySlot.startDate.time + (lastEnergySlot.duration * 1000)
    }

    /**
     * combineLatest emits nothing until each of the four sources has emitted once, then
     * re-evaluates on every later emission of any of them.
     */
    private fun isEnergyPriceSectionVisible(): Observable<Boolean> {
        val isPropertyUsable = isPropertyUsableUC.observeAccess(
            homeApplianceId, "BSH.Common.Setting.AllowFlexStart", RequiredAccessType.READ_OR_WRITE
        ).asObservable<Boolean>()

        val isEnergyPriceEnabled = isEnergyPriceEnabledUC.observeEnergyPriceEnabled().asObservable<Boolean>()
        val isEnergyPriceEnabledOtherAsset = getEnergyPriceEnabled()
        val isFeatureToggleEnabled = isFeatureToggleEnabledUC.observeToggle(FeatureToggle.ENERGY_PRICE_INFORMATION)

        return Observable.combineLatest(
            isPropertyUsable, isEnergyPriceEnabled, isEnergyPriceEnabledOtherAsset, isFeatureToggleEnabled
        ) { energyPriceNotUsable: Boolean, energyPriceEnabled: Boolean,
            enableOtherAsset: Boolean, featureToggleEnabled: Boolean ->
            !energyPriceNotUsable && energyPriceEnabled && enableOtherAsset && featureToggleEnabled
        }
    }

    /**
     * Offsets and widths are in seconds relative to origin. Slots overlapping the window from
     * origin to origin plus maximum seconds become price columns, and the rest of the window is
     * filled with one-hour columns.
     */
    private fun buildColumns(
        origin: Calendar, maximum: Int, energySlots: List<EnergySlot>
    ): List<ColumnValue> {
        val vals = mutableListOf<ColumnValue>()
        var timeFrameStart = origin.timeInMillis
        var timeFrameEnd = origin.timeInMillis
        val timeFrameOfEnergySlots: List<EnergySlot> = if (energySlots.isNotEmpty()) {
            val timeFrameOfEnergySlot = energySlots.flatMap {
                // Keeps a slot unless it ends before origin or starts after the window end, so
                // slots that only partly overlap the window are kept whole.
                if (!(it.startDate.time + (it.duration * 1000) < origin.timeInMillis || it.startDate.time > origin.timeInMillis + maximum * 1000L)) {
                    listOf(it)
                } else listOf()
            }

            // With no overlapping slots, start and end both stay at origin, so the padding loops
            // below fill the whole window with hour columns.
            if(timeFrameOfEnergySlot.isNotEmpty()) {
                timeFrameStart = startTimeOfFirst(timeFrameOfEnergySlot)
                timeFrameEnd = endTimeOfLast(timeFrameOfEnergySlot)
            }
            timeFrameOfEnergySlot
        } else energySlots

        timeFrameOfEnergySlots.forEach {
            val endTime = it.startDate.time + (it.duration * 1000); val startTime = it.startDate.time
            // A slot without a relative price gets full height; any value under 0.1 is raised to
            // 0.1 below, so cheap slots remain visible.
            val value = (it.relativePriceInRequestedTimeInterval ?: 1.0f).toFloat()
            val label = formatTimeRange(it.startDate.time, endTime, it.pricePerKwh)
            val duration: Long = it.duration
            val color = colorFor(it.relativePriceInRequestedTimeInterval)
            // Without a price, the label colour falls back to the attribute colour used for
            // no-data bars, while the bar keeps the grey from colorFor.
            val labelColor = if (it.pricePerKwh == null) ColorAppValueAttr(R.attr.onBackgroundColor2) else color

            vals.add(
                ColumnValue(
                    height = if (value < 0.1) 0.1f else value,
                    width = duration,
                    delta = (startTime - origin.timeInMillis) / 1000,
                    label = label,
                    color = color,
                    labelColor = labelColor
                )
            )
        }
        // Pad with one-hour columns before the first and after the last slot
        while (timeFrameStart > origin.timeInMillis) {
            // Example: origin 10:20 and first slot at 12:00 adds 11:00 (delta 2400) and then 10:00
            // (delta -1200), stopping once start is not after origin, so the first column may
            // begin before origin.
            timeFrameStart -= 3600000L
            vals.add(0, hourColumn(timeFrameStart, (timeFrameStart - origin.timeInMillis) / 1000))
        }
        // The comparison includes equality, so an hour column starting exactly at the window end
        // is still added.
        while (timeFrameEnd <= origin.timeInMillis + maximum * 1000L) {
            vals.add(vals.size, hourColumn(timeFrameEnd, (timeFrameEnd - origin.timeInMillis) / 1000))
            timeFrameEnd += 3600000L
        }
        return vals
    }

    /**
     * Scans offsets one second at a time until the time is on a three-hour mark of the 12-hour
     * clock (minute and second zero), then jumps three hours, so labels sit at marks such as 12,
     * 3, 6 and 9.
     */
    private fun buildAxisValues(origin: Calendar, maximum: Int): List<AxisValue> {
        val vals = mutableListOf<AxisValue>()
        var i = 0
        while (i < maximum) {
            // Cloning keeps the shared origin Calendar unchanged between iterations.
            val c = (origin.clone() as Calendar).apply { add(Calendar.SECOND, i) }
            if (c.get(Calendar.HOUR) % 3 == 0 && c.get(Calendar.MINUTE) == 0 && c.get(Calendar.SECOND) == 0) {
                val label = requireNonNull(localizedTimeUC.execute(c))
                vals.add(AxisValue(i.toFloat(), label))
                i += 60 * 60 * 3
            } else i++
        }
        return vals
    }

    private fun hourColumn(startDate: Long, delta: Long): ColumnValue {
        val text = formatTimeRange(startDate, startDate + 3600000L, null)
        val fillColor = ColorAppValueAttr(R.attr.onBackgroundColor3)
        val noDataBarColor = ColorAppValueAttr(R.attr.onBackgroundColor2)
        // Filler column: full height, one hour wide, grey fill and no-data label colour, with the
        // no-data hint as its price text.
        return ColumnValue(1.0f, 60 * 60.toLong(), delta, text, fillColor, noDataBarColor)
    }

    /**
     * distinctUntilChanged drops ticks whose rebuilt label list equals the previous one.
     */
    private fun getEnergyPriceAxisData(): Observable<List<AxisValue>> {
        val origin = getOrigin()
        val max = getMax()
        return Observable.combineLatest(origin, max) { o: Calendar, m: Int -> buildAxisValues(o, m) }
            .distinctUntilChanged()
    }

    /**
     * Relative price thresholds: above 2/3 uses the error colour, above 1/3 light orange,
     * otherwise green; for example 0.5 gives light orange and null gives grey.
     */
    private fun colorFor(priceInRelative: Float?): ColorAppValue {
        if (priceInRelative == null) return ColorAppValueAttr(R.attr.onBackgroundColor3)
        return if (priceInRelative > 2f / 3f) {
            ColorAppValueAttr(R.attr.errorColor)
        } else if (priceInRelative > 1f / 3f) {
            ColorAppValueAttr(R.attr.lightOrange)
        } else ColorAppValueRes.resValue(R.color.bosch_light_green)

    }

    private fun getEnergyPriceColumnData(): Observable<List<ColumnValue>> {
        val origin = getOrigin()
        val max = getMax()
        val energySlots = getEnergyPriceSlotsObserver()
        // The slot source restarts its fetch whenever visibility changes, and every five-second
        // tick rebuilds the columns from the latest slots.
        return Observable.combineLatest(origin, max, energySlots) { o: Calendar, m: Int, e: List<EnergySlot> ->
            buildColumns(o, m, e)
        }.distinctUntilChanged()
    }

    /**
     * If moneyData parameter is available add formatted energy price information to time range info.
     */
    private fun formatTimeRange(startTimestamp: Long, endTimeStamp: Long, moneyData: Money?): StringAppValue {
        // Both ends are formatted in the device's default time zone through the injected time
        // formatter.
        val startCalendar: Calendar = Calendar.getInstance().apply { timeInMillis = startTimestamp }
        val endCalendar: Calendar = Calendar.getInstance().apply { timeInMillis = endTimeStamp }
        val startTime: String = localizedTimeUC.execute(startCalendar)
        val endTime: String = localizedTimeUC.execute(endCalendar)

        val energyPrice: StringAppValue = if (moneyData != null) {
            val formatter: NumberFormat = NumberFormat.getCurrencyInstance(Locale.getDefault())
            // Currency.getInstance throws IllegalArgumentException for an unknown currency code.
            formatter.currency = Currency.getInstance(moneyData.currency)

            val price = formatter.format(moneyData.amount.toDouble())
            StringAppValueWithArgs.ofRes(
                R.string.energyprices_info_kilowatt_hour_price_format,
                StringAppValuePlain(price)
            )
        } else StringAppValueRes(R.string.energyprices_info_nodata_hint)

        // The final text combines start time, end time and either the per-kilowatt-hour price or
        // the no-data hint.
        return StringAppValueWithArgs.ofRes(
            R.string.energyprices_info_hint_format,
            startTime,
            endTime,
            energyPrice
        )
    }

    /**
     * True only when the first returned asset's data is "true" in any letter case; an empty result
     * gives false.
     */
    private fun getEnergyPriceEnabled(): Observable<Boolean> {
        return getOtherAssetsUC.executeRx("Feature.Common.EnergyPriceInformation.Enabled", null)
            .map { otherAsset ->
                otherAsset.isNotEmpty() && "true".equals(otherAsset[0].data, ignoreCase = true)
            }
    }

    /**
     * switchMap drops an in-flight fetch when visibility changes again. While visible, one fetch
     * runs; a Right result emits its slots, any other result emits nothing and onEmpty substitutes
     * an empty list. While hidden, an empty list is emitted at once.
     */
    private fun getEnergyPriceSlotsObserver(): Observable<List<EnergySlot>> = isEnergyPriceSectionVisible().switchMap {
        when {
            it -> flow {
                val result = getEnergyPricesUC.execute()
                if (result is Either.Right) emit(result.value)
            }.onEmpty { emit(listOf()) }.asObservable()
            else -> Observable.just(listOf())
        }
    }

    /**
     * Combine all the available sources of data.
     */
    override fun observeEnergyPrice(): Observable<EnergyPriceViewState> = Observable.combineLatest(
        getEnergyPriceColumnData(), getEnergyPriceAxisData(), isEnergyPriceSectionVisible(), getMax(), getMin()
    ) { columns: List<ColumnValue>, axisValues: List<AxisValue>, isVisible: Boolean, max: Int, min: Int ->
        EnergyPriceViewState(columns, axisValues, max.toDouble(), min.toDouble(), isVisible)
    }
}
