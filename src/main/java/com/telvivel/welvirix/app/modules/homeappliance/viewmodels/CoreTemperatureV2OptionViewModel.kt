/*
 * Presents a core-temperature option as tabs, a description and an icon, building on the base
 * option view model. Two pieces of state drive it: the selected tab and the latest assistant
 * selection, which is held in a subject. Each selection goes through the meat-level use case into
 * a description subject. On the doneness-level tab, the selection's level key is also written
 * through setValue. refresh returns both pieces of state to their starting values.
 */
package com.telvivel.welvirix.app.modules.homeappliance.viewmodels

import android.graphics.drawable.Drawable
import android.text.Spanned
import annotations.MethodOrConstructorMarker
import app.dallebex.DalleBexAssistantSelection
import app.properties.ValueProperty
import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle
import com.telvivel.welvirix.app.services.unit_conversion.UnitFormatting
import com.telvivel.welvirix.app.ui2019.appliances.control.sectiontabs.DalleBexTab
import com.telvivel.welvirix.app.ui2019.appliances.dash.dalleBexAssist.usecases.GetMeatLevelDescriptionUC
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.widgets.mcp.core_temperature.McpCoreTemperatureView
import com.telvivel.welvirix.app.widgets.dallebex_assist.DalleBexLevelConstraints
import com.telvivel.welvirix.hcpservice.OptionDescription
import com.telvivel.welvirix.shared.utilities.extensions.toObservable
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import rx.Observable
import rx.Scheduler
import rx.schedulers.Schedulers
import rx.subjects.BehaviorSubject
import sectiontabs.SectionTabsItemVMData
import org.koin.core.parameter.parametersOf

/**
 * The scheduler defaults to the computation pool and is passed as both scheduler arguments of each
 * binding set up in init.
 */
class CoreTemperatureV2OptionViewModel @MethodOrConstructorMarker @JvmOverloads constructor(
    resourceHelper: ResourceHelper,
    homeApplianceViewModel: HomeApplianceViewModel,
    optionDescription: OptionDescription<*>,
    scheduler: Scheduler = Schedulers.computation()
) : CoffeeBeanEqualizerViewModel(
    resourceHelper,
    homeApplianceViewModel,
    optionDescription
), McpCoreTemperatureView, KoinComponent {

    private val meatLevelUseCase: GetMeatLevelDescriptionUC
    private val unitContext: UnitFormatting = homeAppliance.homeApplianceModuleUnitContext
    private val descriptionSubject = BehaviorSubject.create<Spanned>()
    private val currentlySelectedTab = SelectedTabHolder(DalleBexTab.getDefaultTab())
    /**
     * The subject is seeded with null, so the first use case call in init receives null before any
     * selection is made.
     */
    private val selectionSubject = BehaviorSubject.create<DalleBexAssistantSelection?>(null as DalleBexAssistantSelection?)

    init {

        // resolved from Koin with parameters built from the appliance identifier
        meatLevelUseCase = get {
            parametersOf(homeApplianceViewModel.homeApplianceIdentifier)
        }

        // switchMap drops the previous use case stream whenever a new selection arrives, so only
        // the latest selection's description reaches descriptionSubject.
        bindings.subscribeBindingOn(selectionSubject.asObservable().switchMap {
            meatLevelUseCase.executeRx(it)
        }, {
            descriptionSubject.onNext(it)
        }, scheduler, scheduler)

        // distinctUntilChanged keeps a repeated identical selection from writing the doneness key
        // twice. Because refresh emits null, the same selection made again after a refresh passes
        // through once more.
        bindings.subscribeBindingOn(
            selectionSubject
                .asObservable()
                .distinctUntilChanged(),
            {
                if (it != null) {
                    applyDonenessFromSelection()
                }
            },
            scheduler, scheduler
        )
    }

    override val probeConstraints: Observable<DalleBexLevelConstraints> get() {
        return (null as DalleBexLevelConstraints?).toObservable() as Observable<DalleBexLevelConstraints>
    }

    override val tabBarVisible: Observable<Boolean> get() {
        return homeAppliance.isFeatureToggleEnabledUC.observeToggle(FeatureToggle.OVEN_MEAT_PROBE_ASSISTANT)
    }

    override fun observeDescription(): Observable<Spanned> {
        return currentlySelectedTab.observe().switchMap {

            // When the tab changes, switchMap swaps sources, so leaving the doneness tab hands the
            // description back to the parent.
            if (it === DalleBexTab.DONENESS_LEVEL) descriptionSubject.asObservable() else super.observeDescription()
        }
    }

    override val selectedTab: Observable<String?> get() {
        return currentlySelectedTab.observe().map { it?.id }
    }

    override fun selectSelection(selection: DalleBexAssistantSelection) {
        selectionSubject.onNext(selection)
    }

    override val description3: Observable<Spanned> get() {
        return observeDescription()
    }

    override fun observeIcon2(): Observable<Drawable> {
        return icon5
    }

    override val icon5: Observable<Drawable> get() {
        return homeAppliance.getFeatureKeyIcon("Cooking.Oven.Status.DallebexPlugged")
    }

    override val tabs: Observable<List<SectionTabsItemVMData>> get() {
        // One enabled entry per DalleBexTab, in declaration order.
        return DalleBexTab.values().map {
            SectionTabsItemVMData(
                it.id,
                resourceHelper.getString(it.titleResourceId),
                true,
                null,
            )
        }.toObservable()
    }

    override val unitConverter: UnitFormatting get() {
        return unitContext
    }

    override fun selectTab(identifier: String?) {
        // A null identifier is looked up as an empty string. If no tab matches, the holder keeps
        // the current tab, and the doneness step below still runs against it.
        val tab = DalleBexTab.findById(identifier ?: "")
        currentlySelectedTab.set(tab)
        // Running this after the switch means opening the doneness tab immediately applies a
        // selection that was made while another tab was showing.
        applyDonenessFromSelection()
    }

    override fun refresh() {
        currentlySelectedTab.set(DalleBexTab.getDefaultTab())
        // Emitting null runs the use case with null and is skipped by the doneness binding, which
        // only reacts to non-null values.
        selectionSubject.onNext(null)
    }

    private fun applyDonenessFromSelection() {
        val selection = selectionSubject.value

        val fmfKey = selection?.level?.fmfKey

        // Both checks are required. A selection without a level key, or any tab other than
        // doneness, leaves the value untouched.
        if (currentlySelectedTab.get() === DalleBexTab.DONENESS_LEVEL && fmfKey != null) {
            setValue(fmfKey)
        }
    }

    // ignores null and values equal to the current one
    private class SelectedTabHolder(tab: DalleBexTab) : ValueProperty<DalleBexTab?>(tab) {
        override fun set(value: DalleBexTab?) {
            // The identity check makes setting the current tab again a no-op, so observers of the
            // holder see no repeat.
            if (value != null && get() !== value) {
                super.set(value)
            }
        }
    }
}
