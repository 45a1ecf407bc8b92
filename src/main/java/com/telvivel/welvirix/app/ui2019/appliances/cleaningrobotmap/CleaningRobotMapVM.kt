package com.telvivel.welvirix.app.ui2019.appliances.cleaningrobotmap

import android.app.Application
import android.webkit.WebView
import app.callbacks.WebHost
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.viewmodels.CleaningRobotMapViewModel
import com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.viewmodels.CleaningRobotViewModel
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel
import com.telvivel.welvirix.app.ui2019.appliances.SectionBaseAndroidViewModel
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import com.telvivel.welvirix.app.utils.ObservableUtils
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.widgets.buttons.IconTextButtonModel
import com.telvivel.welvirix.shared.utilities.extensions.not as negate
import sectiontabs.SectionTabsItemVMData
import rx.Observable
import rx.Scheduler
import rx.android.schedulers.AndroidSchedulers
import rx.subjects.BehaviorSubject

class CleaningRobotMapVM(
    application: Application,
    homeApplianceModel: ApplianceModel?,
    private val resourceHelper: ResourceHelper,
    private val mainScheduler: Scheduler = AndroidSchedulers.mainThread(),
) :
    SectionBaseAndroidViewModel(application, homeApplianceModel) {
    override val sectionId = "Section.Id.Map"

    private val cleaningRobotViewModelObservable =
        super.observableCache.cache("CleaningRobotMapVM.cleaningRobotViewModelObservable") {
            // The fallback emits a single null so that downstream chains still produce their
            // default values when there is no appliance model.
            homeApplianceModel?.homeApplianceViewModelObservable
                ?.map<CleaningRobotViewModel?> { model: HomeApplianceViewModel? ->
                    model as? CleaningRobotViewModel
                } ?: Observable.just(null)
        }

    val webViewSubject = BehaviorSubject.create<Pair<WebView, WebHost>>()

    /**
     * @return Observable of CleaningRobotMapViewModel, cached until clearMapViewModel is called.
     */
    fun getMapViewModel(): Observable<CleaningRobotMapViewModel?> = super.observableCache.cache("CleaningRobotMapVM.mapViewModel") {
        // combineLatest emits only after both sources have emitted, so nothing comes out until a
        // WebView/WebHost pair is pushed into webViewSubject. Each new pair builds a new map view
        // model.
        Observable.combineLatest(
            cleaningRobotViewModelObservable.observeOn(mainScheduler),
            webViewSubject
        ) { cleaningRobotViewModel: CleaningRobotViewModel?, pair: Pair<WebView, WebHost>? ->
            pair?.let { cleaningRobotViewModel?.getMapViewModel(it.first, it.second, false, true,
                "CleaningRobotMapVM.mapViewModel") }
        }
    }

    fun clearMapViewModel() {
        // The next getMapViewModel call builds a fresh chain. Subscribers to the removed
        // observable keep their old one.
        super.observableCache.remove("CleaningRobotMapVM.mapViewModel")
    }

    fun getCloseEvent(): Observable<Any> =
        cleaningRobotViewModelObservable.flatMap { it?.closeMapEvent()?.observable ?: Observable.empty() }

    fun getProgramsButtonViewModel(): Observable<IconTextButtonModel?> {
        return cleaningRobotViewModelObservable
            .map { model ->
                model?.programsButtonViewModel
            }
    }

    fun getActions() =
        cleaningRobotViewModelObservable.flatMap { model -> model?.actions ?: Observable.just(emptyList()) }

    /** Selects the default map.to the current MAP.
     * 1. The default map is the first map from map list.
     * 2. If there is not temp map, there is no need to select any map.
     * 3. If home appliance is not paired, do not execute.
     **/
    fun selectDefaultMap() {
        homeApplianceModel?.run {
            if (applianceModel.isPaired()) {
                val cleaningRobotModel = homeApplianceViewModel as? CleaningRobotViewModel
                // Only the temp map triggers a switch, and not while monitoring. An already chosen
                // regular map is left alone.
                if (cleaningRobotModel?.currentMapId?.value()?.get() == "ConsumerProducts.CleaningRobot.EnumType.AvailableMaps.TempMap"
                    && !cleaningRobotModel.isMonitoring().get()
                ) {
                    val map = cleaningRobotModel.availableMaps().get()
                    if (map.keys.isNotEmpty()) {
                        // Takes the first key in the map's iteration order. An empty map leaves
                        // the temp map selected.
                        onSectionTabClicked(map.keys.first())
                    }
                }
            }
        }
    }

    // The sections tab bar should be visible only if there are more than 1 maps.
    fun getTabBarVisible() = getSectionTabs().map {
        // The count includes the temp map tab when it is selected, so one regular map plus the
        // temp map shows the bar.
        it.size > 1
    }

    /**
     * Get the available tabs for the sections in the current appliance
     *
     * @return the available tabs for the sections
     */
    fun getSectionTabs(): Observable<List<SectionTabsItemVMData>> = super.observableCache.cache("CleaningRobotMapVM.getSectionTabs") {
        cleaningRobotViewModelObservable
            .flatMap { model ->
                Observable.combineLatest(
                    model?.availableMaps()?.observe() ?: Observable.just(mutableMapOf()),
                    getSectionEnabled(),
                    getSelectedSectionTab()
                ) { map, sectionEnabled, tabSelected: String? -> //We only want to agregate when ALL values have been obtained once.
                    map.map { (tabKey, tabName) ->
                        SectionTabsItemVMData(
                            identifier = tabKey,
                            name = tabName,
                            enabled = sectionEnabled,
                            null
                        )
                    }.toMutableList().also {
                        // return temporal map data only when it's selected.
                        if (tabSelected.equals("ConsumerProducts.CleaningRobot.EnumType.AvailableMaps.TempMap")) {
                            // The temp map tab is appended last and is never enabled. It is listed
                            // only while it is the current map.
                            it.add(SectionTabsItemVMData(
                                identifier = "ConsumerProducts.CleaningRobot.EnumType.AvailableMaps.TempMap",
                                name = resourceHelper.getString(R.string.appliance_cleaningrobot_mapview_tempmap_name),
                                enabled = false,
                                null
                            ))
                        }
                    }.toList()
                }
            }
    }

    /**
     * Selects the given map as the current map
     *
     * @param mapKey the key of the map to select
     *
     */
    fun onSectionTabClicked(mapKey: String) {
        homeApplianceModel?.let {
            // Only writes the option; the selected tab changes once observeValue reports the new
            // value.
            it.applianceModel.changeProperty("ConsumerProducts.CleaningRobot.Option.CurrentMap", mapKey)
        }
    }

    /**
     * Used for receiving notification for selected section tab changes
     *
     * @return the id of the selected tab
     */
    fun getSelectedSectionTab() = super.observableCache.cache("CleaningRobotMapVM.selectedSectionTab") {
        // The null fallback still lets combineLatest in getSectionTabs emit when the option cannot
        // be observed.
        homeApplianceModel?.applianceModel?.observeValue<String>("ConsumerProducts.CleaningRobot.Option.CurrentMap")
            ?: Observable.just(null)
    }

    /**
     * @return True the sections should be enabled to be accesed by the user (based on different properties of the appliance).
     * Used if we have non selectable tabs
     */
    private fun getSectionEnabled() = cleaningRobotViewModelObservable.flatMap { model ->
        val areMapsAvailable = model?.mapsAvailable() ?: Observable.just(false)
        val notMonitoring = model?.isMonitoring()?.observe()?.negate() ?: Observable.just(true)
        // notEditMode depends on getMapViewModel, so the enabled flag, and with it getSectionTabs,
        // emits nothing until a web view has been pushed.
        val notEditMode = getMapViewModel()
            .flatMap { mapModel -> mapModel?.isEditMode?.observe()?.negate() ?: Observable.just(true) }
        ObservableUtils.allTrue(areMapsAvailable, notMonitoring, notEditMode)
    }
}
