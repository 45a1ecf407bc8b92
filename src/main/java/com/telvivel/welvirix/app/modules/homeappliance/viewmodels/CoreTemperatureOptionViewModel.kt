/*
 * Backs an oven core-temperature option on top of NumericViewModel and binds it to the
 * core-temperature widget. Selections from the widget go into selectionSubject. From there, one
 * path fetches a level description through the use case and another writes the level's degrees
 * into the numeric value. The written value depends on currentTab: degrees are applied only while
 * the doneness-level tab is shown. The option's property key decides whether Celsius or Fahrenheit
 * degrees and units are used.
 */
package com.telvivel.welvirix.app.modules.homeappliance.viewmodels

import android.graphics.drawable.Drawable
import android.text.Spanned
import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle
import com.telvivel.welvirix.app.services.units.Units
import com.telvivel.welvirix.app.services.unit_conversion.UnitFormatting
import com.telvivel.welvirix.app.ui2019.appliances.control.sectiontabs.DalleBexTab
import com.telvivel.welvirix.app.ui2019.appliances.dash.dalleBexAssist.usecases.GetMeatLevelDescriptionUC
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.widgets.mcp.core_temperature.McpCoreTemperatureBinding
import com.telvivel.welvirix.app.widgets.dallebex_assist.DalleBexLevelConstraints
import com.telvivel.welvirix.hcpservice.OptionDescription
import com.telvivel.welvirix.shared.utilities.extensions.toObservable
import app.dallebex.DalleBexAssistantSelection
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.parameter.parametersOf
import app.properties.ValueProperty
import rx.Observable
import rx.Scheduler
import rx.schedulers.Schedulers
import rx.subjects.BehaviorSubject
import sectiontabs.SectionTabsItemVMData

class CoreTemperatureOptionViewModel @JvmOverloads constructor(
        resourceHelper: ResourceHelper,
        homeApplianceViewModel: HomeApplianceViewModel,
        description: OptionDescription<*>?,
        scheduler: Scheduler = Schedulers.computation()) : NumericViewModel(resourceHelper, homeApplianceViewModel, description), McpCoreTemperatureBinding, KoinComponent {

    private val descriptionSubject = BehaviorSubject.create<Spanned>()
    /**
     * Seeded with null so both init bindings receive a first emission at once; refresh pushes null
     * again to clear the selection.
     */
    private val selectionSubject = BehaviorSubject.create<DalleBexAssistantSelection?>(null as DalleBexAssistantSelection?)
    /**
     * Resolved through Koin, with this appliance's identifier passed as the construction
     * parameter.
     */
    private val dalleBexAssistUseCase: GetMeatLevelDescriptionUC = get { parametersOf(homeApplianceViewModel.homeApplianceIdentifier) }

    private val currentTab: ValueProperty<DalleBexTab> = SelectedTabState(DalleBexTab.getDefaultTab())

    // Ignores null and unchanged tabs.
    class SelectedTabState(tab: DalleBexTab) : ValueProperty<DalleBexTab>(tab) {
        // Unchanged or null tabs never reach super.set, so re-selecting the current tab does not
        // restart the description3 switchMap.
        override fun set(value: DalleBexTab?) {
            if (value != null && get() != value) {
                super.set(value)
            }
        }
    }

    /**
     * Leaves the value untouched on any other tab or when no selection carries a level.
     */
    private fun updateTemperature() {
        val selection = selectionSubject.value?.level
        if (currentTab.get() == DalleBexTab.DONENESS_LEVEL && selection != null) {
            // Under the key Cooking.Oven.Option.DalleBexTemperature the level's celsiusDegrees is
            // used; every other key takes fahrenheitDegrees.
            setValue((if (isDalleBexTemperature()) selection.celsiusDegrees else selection.fahrenheitDegrees).toDouble())
        }
    }

    private fun isDalleBexTemperature(): Boolean = ("Cooking.Oven.Option.DalleBexTemperature" == propertyKey)

    /**
     * Emits only once minimum, maximum and step are all non-null, and skips repeats of equal
     * constraints.
     */
    override val probeConstraints: Observable<DalleBexLevelConstraints> get() {
        val temperatureUnit = if (isDalleBexTemperature()) Units.TemperatureUnit.CELSIUS else Units.TemperatureUnit.FAHRENHEIT
        return Observable.combineLatest(getMinimum().distinctUntilChanged(), getMaximum().distinctUntilChanged(), getStepSize().distinctUntilChanged()) { min, max, step ->
            if (min != null && max != null && step != null) DalleBexLevelConstraints(min, max, step, temperatureUnit) else null
        }.filter { it != null }.map { it!! }.distinctUntilChanged()
    }

    override val tabBarVisible: Observable<Boolean> get() = homeAppliance.isFeatureToggleEnabledUC.observeToggle(FeatureToggle.OVEN_MEAT_PROBE_ASSISTANT)

    override val selectedTab: Observable<String?> get() = currentTab.observe().map { it?.id }

    /**
     * switchMap drops the previous inner stream on each tab change, so only the active tab's
     * description is shown.
     */
    override val description3: Observable<Spanned> get() = currentTab.observe().switchMap {
        when (it) {
            DalleBexTab.DONENESS_LEVEL -> descriptionSubject.asObservable()
            else -> formattedValue.map { value -> resourceHelper.formatBoldWithSeparator(value, description) }
        }
    }

    /**
     * Feeds both init bindings: the description lookup and, for a non-null selection,
     * updateTemperature.
     */
    override fun selectSelection(selection: DalleBexAssistantSelection) {
        selectionSubject.onNext(selection)
    }

    override val tabs: Observable<List<SectionTabsItemVMData>>
        get() {
            return DalleBexTab.values().map { SectionTabsItemVMData(it.id, resourceHelper.getString(it.titleResourceId), true, null) }.toObservable()
        }

    override fun selectTab(tabId: String?) {
        // A null id becomes an empty string before the lookup, which findByIdOrDefault resolves.
        currentTab.set(DalleBexTab.findByIdOrDefault(tabId ?: ""))
        // Runs after the tab is set, so switching to the doneness tab applies a selection that was
        // made earlier.
        updateTemperature()
    }

    /**
     * Returns to the default tab and clears the selection; the null also travels through the
     * description binding to the use case.
     */
    override fun refresh() {
        currentTab.set(DalleBexTab.getDefaultTab())
        selectionSubject.onNext(null)
    }


    override val icon5: Observable<Drawable> get() = homeAppliance.getFeatureKeyIcon("Cooking.Oven.Status.DallebexPlugged")

    override val unitConverter: UnitFormatting get() = homeAppliance.homeApplianceModuleUnitContext

    override fun observeSubtitle(): Observable<String> = observeValueWithUnit()

    override fun observeUnits() = getValueOptions()

    /**
     * Focusable exactly when the option is recommended.
     */
    override fun isFocusable(): Boolean = isRecommended()

    // The unit label of a temperature option, as WeightViewModel gives the weight unit.
    override fun observeTemperatureLabels(): Observable<String> = unitConverter.temperatureUnitStream

    override fun observeLiquidLabels(): Observable<String> = observeValueWithUnit()

    init {
        // switchMap discards a still-pending description lookup whenever a newer selection
        // arrives, including null.
        bindings.subscribeBindingOn(selectionSubject.asObservable()
                .switchMap { dalleBexAssistUseCase.executeRx(it) },
                { descriptionSubject.onNext(it) }, scheduler, scheduler)

        // distinctUntilChanged stops an equal selection from rewriting the value, and nulls are
        // ignored below.
        bindings.subscribeBindingOn(selectionSubject.asObservable()
                .distinctUntilChanged(),
                {
                    if (it != null) {
                        updateTemperature()
                    }
                }, scheduler, scheduler)
    }
}
