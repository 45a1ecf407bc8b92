/*
 * Builds a hood dashboard quick-action tile that reports how saturated the hood's filters are.
 * Four filter-saturation properties are combined, unreported ones are dropped, and the fullest
 * filter is classified as standard, warning or pending. That one filter drives the tile's colour,
 * state text and bottom indicator. These three streams share a single upstream chain held in
 * observableCache under a fixed key. The tile appears only when a feature toggle is on, the group
 * is a hood, the appliance is connected and at least one saturation property is available. Tapping
 * it publishes a navigation event to the filter saturation screen.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions

import app.toggles.FeatureToggleChecker
import android.view.View
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.base.ObservableCache
import com.telvivel.welvirix.app.event_bus.NavigateToDirectionEvent
import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.GetFeatureKeyIconUC
import com.telvivel.welvirix.app.hcpersist.otherassets.usecases.GetOtherAssetsUC
import com.telvivel.welvirix.app.ui2019.appliances.dash.ApplianceDashDirections
import com.telvivel.welvirix.app.utils.ObservableUtils
import com.telvivel.welvirix.core.homeappliance.api.data.HomeApplianceGroup
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValue
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValueAttr
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValue
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValuePlain
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueEmpty
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import com.telvivel.welvirix.shared.utilities.extensions.andAll
import com.telvivel.welvirix.shared.utilities.extensions.asObservableWithDefaults
import com.telvivel.welvirix.shared.utilities.extensions.orAll
import com.telvivel.welvirix.shared.utilities.extensions.toObservable
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import app.eventbus2.EventPublisher
import rx.Observable
import app.homeappliance.HaBooleanSource
import drawables.DrawableConverter
import app.appvalues.format
import app.homeappliance.data.ApplianceAvailabilityReader
import app.homeappliance.data.ApplianceTypedReader

open class HoodFilterSaturationQuickActionItemVM(
    private val haId: String,
    private val isApplianceConnectedUC: HaBooleanSource,
    private val getFeatureKeyIconUC: GetFeatureKeyIconUC,
    private val getPropertyValueUC: ApplianceTypedReader,
    private val isPropertyAvailableUC: ApplianceAvailabilityReader,
    private val isFeatureToggleEnabledUC: FeatureToggleChecker,
    private val getOtherAssetsUC: GetOtherAssetsUC,
    private val postEventUC: EventPublisher,
) : DashQuickActionItemVM {

    private val observableCache = ObservableCache()

    /**
     * Holds a filter's exact saturation together with the status derived from its rounded value.
     */
    private data class Filter(
        private val saturationPercentage: Double,
        private val filterStatus: FilterStatus
        ) {
        val status: FilterStatus
            get() = filterStatus
        val percentage: Double
            get() = saturationPercentage
    }

    /**
     * PENDING is reached at 100 percent or more, WARNING from the configured threshold up to that
     * point, and STANDARD below it.
     */
    private enum class FilterStatus {
        STANDARD,
        WARNING,
        PENDING
    }

    override val identifier: String
        get() = "HOOD_FILTER_SATURATION_QUICK_ACTION_ID"

    override val title: Observable<StringAppValue>
        get() = StringAppValueRes(R.string.hood_filter_saturation_quick_action_title).toObservable()

    override val actionName: String
        get() = TODO("Not yet implemented")

    override val icon: Observable<DrawableAppValue?>
        get() = getFeatureKeyIconUC.executeRx(haId, "Cooking.Hood.EnumType.CarbonFilterType.RegenerativeCarbonFilter")
            .map { it?.let { icon -> DrawableConverter.convert(icon) }?.let { drawable -> DrawableAppValuePlain.ofDrawable(drawable) } }

    /**
     * When no filter reports a value, the filter is null and the default surface colour is used.
     */
    override val contentColor: Observable<ColorAppValue>
        get() = observeFilter().distinctUntilChanged().map { filter ->
            when (filter?.status) {
                FilterStatus.WARNING -> ColorAppValueAttr(R.attr.warningColor)
                FilterStatus.PENDING -> ColorAppValueAttr(R.attr.errorColor)
                else -> ColorAppValueAttr(R.attr.onSurfaceColor1)
            }
        }

    override val clickAction: (View) -> Unit
        get() = {
            postEventUC.publish(NavigateToDirectionEvent(ApplianceDashDirections.toHoodFilterSaturation(haId)))
        }

    /**
     * This synchronous check needs both the feature toggle and the hood group; the live conditions
     * are checked separately in visible().
     */
    override fun isVisibleFor(homeApplianceGroup: HomeApplianceGroup): Boolean {
        return isFeatureToggleEnabledUC.isEnabled(FeatureToggle.HOOD_FILTER_SATURATION_QA) &&
            homeApplianceGroup == HomeApplianceGroup.HOOD
    }

    /**
     * Both inputs are flows; the combined flag is turned into an Observable with defaults for the
     * dashboard.
     */
    override fun visible(): Observable<Boolean> = asObservableWithDefaults(
        andAll(isApplianceConnectedUC.observeFlag(haId), observeSaturationAvailable())
    )

    override fun enabled(): Observable<Boolean> = true.toObservable()

    override fun performAction() = observableCache.unsubscribeAll()

    /**
     * With no reported filter, an empty string is shown instead of a percentage.
     */
    override val stateText: Observable<StringAppValue>
        get() = observeFilter().distinctUntilChanged().map { filter ->
            filter?.let { describeFilter(it) } ?: StringAppValueEmpty
        }

    /**
     * The indicator marks only filters that need attention; a null filter counts as standard.
     */
    override val bottomIndicatorVisible: Observable<Boolean>
        get() = observeFilter().distinctUntilChanged().map { f ->
            when (f?.status) {
                FilterStatus.STANDARD, null -> false
                FilterStatus.WARNING, FilterStatus.PENDING -> true
            }
        }

    /**
     * Nulls are dropped so that filter types the hood lacks don't count. The status uses the
     * rounded value while the exact double is kept for display, so 99.5 rounds to 100 and becomes
     * PENDING even though the stored percentage stays 99.5.
     */
    private fun observeSaturations(): Observable<List<Filter>> = ObservableUtils.combineAs(
        listOf(
            getPropertyValueUC.observe(haId, "Cooking.Hood.Status.CarbonFilterSaturation", Double::class),
            getPropertyValueUC.observe(haId, "Cooking.Hood.Status.RegenerativeCarbonFilterSaturation", Double::class),
            getPropertyValueUC.observe(haId, "Cooking.Hood.Status.GreaseFilterSaturation", Double::class),
            getPropertyValueUC.observe(haId, "Cooking.Hood.Status.ElectricFilterSaturation", Double::class)
        )
    ) { percentages -> percentages.filterNotNull().map { Filter(it.toDouble(), status(it.roundToInt())) } }

    /**
     * The result is true as soon as any one of the four saturation properties is available.
     * distinctUntilChanged then suppresses repeats of the same flag.
     */
    private fun observeSaturationAvailable(): Flow<Boolean> =
        orAll(
            isPropertyAvailableUC.observeAvailability(haId, "Cooking.Hood.Status.CarbonFilterSaturation"),
            isPropertyAvailableUC.observeAvailability(haId, "Cooking.Hood.Status.RegenerativeCarbonFilterSaturation"),
            isPropertyAvailableUC.observeAvailability(haId, "Cooking.Hood.Status.GreaseFilterSaturation"),
            isPropertyAvailableUC.observeAvailability(haId, "Cooking.Hood.Status.ElectricFilterSaturation")
        ).distinctUntilChanged()

    /**
     * Caching under one key lets the colour, text and indicator streams reuse a single
     * combination. An empty list maps to null because maxBy throws on an empty collection.
     */
    private fun observeFilter(): Observable<Filter?> = observableCache.cache("HoodFilterSaturationQuickActionItemVM.observeFilter") {
        observeSaturations().map {
            if (it.isNotEmpty()) it.highestPriorityFilter() else null
        }
    }

    /**
     * On equal percentages, maxBy keeps the first match, and the list order is carbon,
     * regenerative, grease, then electric.
     */
    private fun List<Filter>.highestPriorityFilter(): Filter = maxBy { it.percentage }

    /**
     * A pending filter gets a fixed message; every other status shows the unrounded percentage
     * through the percent format.
     */
    private fun describeFilter(filter: Filter): StringAppValue =
        if (filter.status == FilterStatus.PENDING) {
            StringAppValueRes(R.string.hood_filter_saturation_quick_action_description_pending)
        } else {
            StringAppValueRes(R.string.unit_percent_format).format(filter.percentage)
        }

    /**
     * Example with no threshold asset, so 80 applies: 85.6 rounds to 86, which is under 100 but at
     * least 80, so the result is WARNING; 79.4 rounds to 79 and stays STANDARD.
     */
    private fun status(saturationPercentage: Int): FilterStatus = when {
        saturationPercentage >= 100 -> FilterStatus.PENDING
        // The threshold is looked up again each time a value below 100 is classified, so a changed
        // asset affects later emissions.
        warningThreshold() <= saturationPercentage -> FilterStatus.WARNING
        else -> FilterStatus.STANDARD
    }

    // First non-blank threshold asset wins; 80 is used when none is configured.
    private fun warningThreshold(): Int =
        getOtherAssetsUC.execute("Feature.Hood.FilterSaturation.WarningThreshold", haId)
            .firstOrNull { it.data.isNotBlank() }
            ?.data
            ?.toInt()
            ?: 80
}
