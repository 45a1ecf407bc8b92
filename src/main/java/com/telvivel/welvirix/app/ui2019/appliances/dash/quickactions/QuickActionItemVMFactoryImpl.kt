/*
 * Builds the dashboard's quick-action view models for one appliance, either one toggle entry per
 * setting key or a full set chosen by appliance group. Each entry is resolved through Koin with
 * its own construction parameters, so the factory only picks which types to request, in what order
 * and with which appliance data. Feature toggles decide whether some entries exist at all; a
 * disabled one becomes null and listOfNotNull drops it. Handstick vacuum cleaners get an empty
 * list before any entry is resolved.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions

import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle
import com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.dimming.DimmingQuickActionVM
import com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.options.BooleanOptionQuickActionVM
import com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.programs.CleanSpotQuickActionVM
import com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.programs.ExploreMapQuickActionVM
import com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.programs.GoHomeQuickActionVM
import com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.programs.ProgramQuickActionVM
import com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.soldelin.SoldeLinQuickActionVM
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import com.telvivel.welvirix.core.homeappliance.api.data.HomeApplianceGroup
import com.telvivel.welvirix.core.homeappliance.maptodomain.toDomainHomeApplianceGroup
import app.devsettings.DeveloperSettings
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.parameter.parametersOf
import app.toggles.FeatureToggleChecker

/**
 * Quick-action repository backed by Koin: the developer settings are passed into the stopwatch and
 * hood settings entries, and the toggle checker gates the optional ones.
 */
internal class QuickActionItemVMFactoryImpl(
    internal val userSettings: DeveloperSettings,
    private val isFeatureToggleEnabledUC: FeatureToggleChecker

) : QuickActionRepository, KoinComponent {

    /**
     * Maps each key to its own ToggleQuickActionVM, resolved with the appliance id and that key,
     * so the result keeps the keys' order and count; an empty key list gives an empty list, and a
     * repeated key gives a repeated entry.
     */
    override fun getQuickActionsForKeys(
        haId: String,
        keys: List<String>
    ): List<DashQuickActionItemVM> =
        keys.map { key ->
            get<ToggleQuickActionVM> {
                parametersOf(haId, key)
            }
        }

    override fun getQuickActionsForAppliance(homeApplianceModel: ApplianceModel): List<DashQuickActionItemVM> {
        // The group check runs first, so for a handstick no view model is ever resolved and the
        // caller gets an empty list.
        return if (hasQuickActions(homeApplianceModel)) {
            quickActions(homeApplianceModel)
        } else {
            listOf()
        }
    }

    // remove quickstart functionality for handstick
    private fun hasQuickActions(applianceModel: ApplianceModel): Boolean =
        applianceModel.applianceInformation.homeApplianceGroup.toDomainHomeApplianceGroup() !=
            HomeApplianceGroup.VACUUM_CLEANER_HANDSTICK

    /**
     * Reads the appliance id once, evaluates the toggle-gated entries up front, then switches on
     * the domain appliance group to pick a list; only the fallback branch uses the entries built
     * here.
     */
    private fun quickActions(applianceModel: ApplianceModel): List<DashQuickActionItemVM> {

        val haId = applianceModel.applianceInformation.identifier

        // Present only while COFFEE_BEAN_EQUALIZER is enabled; otherwise null, which listOfNotNull
        // removes below.
        val solnoNorQuickActionVM: SolnoNorQuickActionItemVM? =
            if (isFeatureToggleEnabledUC.isEnabled(FeatureToggle.COFFEE_BEAN_EQUALIZER)) {
                get<SolnoNorQuickActionItemVM> { parametersOf(haId) }
            } else {
                null
            }
        // The parameters come from a helper built from the appliance model rather than a
        // parametersOf lambda.
        val waterBaseQuickStartVM: BoolSettingsQuickActionsVM? =
            if (isFeatureToggleEnabledUC.isEnabled(FeatureToggle.WATER_BASE_SUPPORT)) {
                get<BoolSettingsQuickActionsVM>(parameters = QuickActionItemVMFactoryImplQuickActionsWaterBaseQuickStartVm(applianceModel))
            } else {
                null
            }
        // Gated by the same WATER_BASE_SUPPORT toggle as the quick-start entry above, so the two
        // appear or vanish together.
        val waterBaseUtensilAreaVM: WaterBaseUtensilAreaQuickActionVM? =
            if (isFeatureToggleEnabledUC.isEnabled(FeatureToggle.WATER_BASE_SUPPORT)) {
                get<WaterBaseUtensilAreaQuickActionVM> { parametersOf(applianceModel) }
            } else {
                null
            }
        val soldeLinQuickActionVM: SoldeLinQuickActionVM? =
            if (isFeatureToggleEnabledUC.isEnabled(FeatureToggle.COFFEE_SOLDELIN)) {
                get<SoldeLinQuickActionVM> { parametersOf(haId) }
            } else {
                null
            }

        // The raw group is mapped to the domain enum before matching, e.g. a HOB appliance takes
        // hobQuickActionList and anything outside the four named groups falls to the full list.
        return when (applianceModel.applianceInformation.homeApplianceGroup.toDomainHomeApplianceGroup()) {
            HomeApplianceGroup.BLENDER -> blenderQuickActionList(haId)
            HomeApplianceGroup.HOB -> hobQuickActionList(applianceModel)
            HomeApplianceGroup.HOOD -> hoodQuickActionList(applianceModel)
            HomeApplianceGroup.SMART_GROW -> dalnoMexQuickActionList(haId)
            else -> {
                // Every listed type is requested for every appliance in this branch, in this fixed
                // order; the only nulls come from the toggle-gated values above, and they are
                // dropped without leaving gaps.
                listOfNotNull(
                    get<PowerQuickActionItemVM> { parametersOf(haId, applianceModel) },
                    get<DetergentDosingQuickActionVM> { parametersOf(haId) },
                    waterBaseQuickStartVM,
                    waterBaseUtensilAreaVM,
                    soldeLinQuickActionVM,
                    get<ChildLockQuickActionItemVM> { parametersOf(applianceModel) },
                    get<AutoDoorQuickActionItemVM> { parametersOf(haId) },
                    get<StopWatchQuickActionItemVM> { parametersOf(applianceModel, userSettings) },
                    get<LightIndicatorQuickActionVM> { parametersOf(applianceModel) },
                    get<AmbientLightQuickActionVM> { parametersOf(applianceModel) },
                    get<CavityLightIndicatorVM> { parametersOf(applianceModel) },
                    get<CupWarmerQuickActionItemVM> { parametersOf(applianceModel) },
                    get<CustomHandleLightQuickActionItemVM> { parametersOf(haId) },
                    get<IceDispenserQuickActionVM> { parametersOf(applianceModel) },
                    get<ExternalLightQuickActionItemVM> { parametersOf(applianceModel) },
                    get<BeanContainerQuickActionItemVM> { parametersOf(haId) },
                    solnoNorQuickActionVM,
                    get<AlarmClockQuickActionItemVM> { parametersOf(applianceModel, "BSH.Common.Setting.AlarmClock") },
                    get<AlarmClockQuickActionItemWrapper> {
                        // The same wrapper type is resolved five times, each with a different
                        // setting key, so each key yields its own entry.
                        parametersOf(
                            applianceModel,
                            "Dishwasher.Setting.Silence"
                        )
                    },
                    get<AlarmClockQuickActionItemWrapper> {
                        parametersOf(
                            applianceModel,
                            "Refrigeration.Common.Setting.Door.Alarm"
                        )
                    },
                    get<AlarmClockQuickActionItemWrapper> {
                        parametersOf(
                            applianceModel,
                            "Refrigeration.FridgeFreezer.Setting.Door.AlarmFridge"
                        )
                    },
                    get<AlarmClockQuickActionItemWrapper> {
                        parametersOf(
                            applianceModel,
                            "Refrigeration.Common.Command.BlueLineLocationDetection.SetAlarm"
                        )
                    },
                    get<AlarmClockQuickActionItemWrapper> {
                        parametersOf(
                            applianceModel,
                            "Refrigeration.Common.Setting.AlarmClock"
                        )
                    },
                    get<ExploreMapQuickActionVM> { parametersOf(applianceModel) },
                    get<GoHomeQuickActionVM> { parametersOf(haId) },
                    get<ProgramQuickActionVM>(parameters = QuickActionItemVMFactoryImplQuickActions22(haId)),
                    get<CleanSpotQuickActionVM> { parametersOf(haId) },
                    get<DetergentTabletsQuickActionItemVM> { parametersOf(applianceModel) },
                    get<BooleanOptionQuickActionVM>(parameters = QuickActionItemVMFactoryImplQuickActions25(haId)),
                    get<SpeedOnDemandQuickActionVM> { parametersOf(applianceModel) },
                    get<QrScannerQuickActionItemVM> { parametersOf(haId) },
                    get<SmartSilenceModeQuickActionItemVMImpl> { parametersOf(haId) },

                )
            }
        }
    }

    /**
     * Blenders show at most one quick action: the scale entry when BLENDER_SCALE is enabled,
     * otherwise the list is empty.
     */
    private fun blenderQuickActionList(
        haId: String
    ): List<DashQuickActionItemVM> {
        val blenderScaleQuickActionItemVM: BlenderScaleQuickActionItemVM? =
            if (isFeatureToggleEnabledUC.isEnabled(FeatureToggle.BLENDER_SCALE)) {
                get<BlenderScaleQuickActionItemVM> { parametersOf(haId) }
            } else {
                null
            }
        return listOfNotNull(blenderScaleQuickActionItemVM)
    }

    /**
     * Hob list: power, presence detection and child lock come first, the optional MyButton entry
     * sits fourth, and hood settings close the list.
     */
    private fun hobQuickActionList(applianceModel: ApplianceModel): List<DashQuickActionItemVM> {
        val haId = applianceModel.applianceInformation.identifier
        val myButtonQuickActionVM: MyButtonQuickActionVM? = if (
            isFeatureToggleEnabledUC.isEnabled(FeatureToggle.MY_BUTTON)
        ) {
            // The type to resolve comes from the declared MyButtonQuickActionVM variable; it is
            // requested only while MY_BUTTON is enabled.
            get { parametersOf(haId) }
        } else {
            null
        }
        // The hood settings entry receives the developer settings as its second parameter, as its
        // Koin factory reads them, alongside the appliance model.
        return listOfNotNull(
            get<PowerQuickActionItemVM> { parametersOf(haId, applianceModel) },
            get<UserPresenceDetectionQuickActionItemVM> { parametersOf(haId) },
            get<ChildLockQuickActionItemVM> { parametersOf(applianceModel) },
            myButtonQuickActionVM,
            get<StopWatchQuickActionItemVM> { parametersOf(applianceModel, userSettings) },
            get<LightIndicatorQuickActionVM> { parametersOf(applianceModel) },
            get<AmbientLightQuickActionVM> { parametersOf(applianceModel) },
            get<AlarmClockQuickActionItemVM> { parametersOf(applianceModel, "BSH.Common.Setting.AlarmClock") },
            get<HoodSettingsQuickActionItemVM> { parametersOf(applianceModel, userSettings) },
        )
    }

    /**
     * Hood list shares the power, child lock, stopwatch and light entries with the hob list but
     * places MyButton after the lights and adds heat lamp and filter saturation.
     */
    private fun hoodQuickActionList(
        applianceModel: ApplianceModel,
    ): List<DashQuickActionItemVM> {
        val haId = applianceModel.applianceInformation.identifier
        // Same MY_BUTTON gate as for hobs; when off, the hood list has one entry fewer.
        val myButtonQuickActionVM: MyButtonQuickActionVM? = if (
            isFeatureToggleEnabledUC.isEnabled(FeatureToggle.MY_BUTTON)
        ) {
            get { parametersOf(haId) }
        } else {
            null
        }
        return listOfNotNull(
            get<PowerQuickActionItemVM> { parametersOf(haId, applianceModel) },
            get<ChildLockQuickActionItemVM> { parametersOf(applianceModel) },
            get<StopWatchQuickActionItemVM> { parametersOf(applianceModel, userSettings) },
            get<LightIndicatorQuickActionVM> { parametersOf(applianceModel) },
            get<AmbientLightQuickActionVM> { parametersOf(applianceModel) },
            myButtonQuickActionVM,
            get<HoodHeatLampQuickActionItemVM> { parametersOf(applianceModel) },
            get<AlarmClockQuickActionItemVM> { parametersOf(applianceModel, "BSH.Common.Setting.AlarmClock") },
            get<HoodFilterSaturationQuickActionItemVM> { parametersOf(haId) }

        )
    }

    /**
     * No toggles apply here, so all four entries are always requested, each built from the
     * appliance id alone.
     */
    private fun dalnoMexQuickActionList(haId: String): List<DashQuickActionItemVM> =
        listOfNotNull(
            get<ZenbeNoQuickActionVM> { parametersOf(haId) },
            get<DimmingQuickActionVM> { parametersOf(haId) },
            get<HolidayModeQuickActionVM> { parametersOf(haId) },
            get<DalnoMexDrareriaQuickActionVM> {
                parametersOf(haId)
            },
        )
}
