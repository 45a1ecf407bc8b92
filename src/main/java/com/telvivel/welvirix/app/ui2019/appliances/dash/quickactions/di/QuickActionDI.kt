package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.di

import com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.AlarmClockQuickActionItemVM
import com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.AmbientLightQuickActionVM
import com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.AutoDoorQuickActionItemVM
import com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.BeanContainerQuickActionItemVM
import com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.SolnoNorQuickActionItemVM
import com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.BlenderScaleQuickActionItemVM
import com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.BoolSettingsQuickActionsVM
import com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.CavityLightIndicatorVM
import com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.CommandQuickActionItemVM
import com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.CustomHandleLightQuickActionItemVM
import com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.DetergentDosingQuickActionVM
import com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.DetergentTabletsQuickActionItemVM
import com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.ExternalLightQuickActionItemVM
import com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.HolidayModeQuickActionVM
import com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.HoodFilterSaturationQuickActionItemVM
import com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.HoodSettingsQuickActionItemVM
import com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.IceDispenserQuickActionVM
import com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.LightIndicatorQuickActionVM
import com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.MyButtonQuickActionVM
import com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.PowerQuickActionItemVM
import com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.QrScannerQuickActionItemVM
import com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.ZenbeNoQuickActionVM
import com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.DalnoMexDrareriaQuickActionVM
import com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.SmartSilenceModeQuickActionItemVMImpl
import com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.SpeedOnDemandQuickActionVM
import com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.StopWatchQuickActionItemVM
import com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.ToggleQuickActionVM
import com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.UserPresenceDetectionQuickActionItemVM
import com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.WaterBaseUtensilAreaQuickActionVM
import com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.ChildLockQuickActionItemVM
import com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.dimming.DimmingDataHelper
import com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.dimming.DimmingQuickActionVM
import com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.QuickActionSectionVM
import com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.CupWarmerQuickActionItemVM
import com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.options.BooleanOptionQuickActionVM
import com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.programs.CleanSpotQuickActionVM
import com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.programs.ExploreMapQuickActionVM
import com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.programs.GoHomeQuickActionVM
import com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.programs.ProgramQuickActionVM
import com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.sorting.QuickActionsSortingManager
import com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.sorting.usecases.ReorderDalnoMexQuickActionsUC
import com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.HoodHeatLampQuickActionItemVM
import com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.soldelin.SoldeLinQuickActionVM
import com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.AlarmClockQuickActionItemWrapper
import app.soldelin.SoldeLinAlarmStore
import app.obravel.SoldeLinReader
import app.obravel.SoldeLinWriter
import org.koin.dsl.module

/** Koin definitions for the dashboard quick actions. */
val quickActionDI = module {
    // One shared instance for the whole Koin context, unlike the view models below. Its six
    // dependencies are resolved once, when it is first requested, so whatever it receives lives as
    // long as the context.
    single { QuickActionsSortingManager(get(), get(), get(), get(), get(), get()) }

    // A new use case is created on every request, so it must not rely on keeping state between
    // uses.
    factory { ReorderDalnoMexQuickActionsUC(get()) }

    // Each get() resolves by the constructor parameter's type, so the number of get() calls must
    // match the constructor. A type with no definition fails only when this section is first
    // resolved, not when the module loads.
    factory { QuickActionSectionVM(get(), get(), get(), get()) }

    // No dependencies. A new helper is created for every injection.
    factory { DimmingDataHelper() }

    // Every quick action view model is a factory, so each dashboard item gets its own instance and
    // no item state is shared between appliances or screens.
    factory { ToggleQuickActionVM(get(), get(), get(), get()) }
    factory { MyButtonQuickActionVM(get(), get(), get(), get()) }
    factory { SolnoNorQuickActionItemVM(get(), get(), get(), get(), get()) }
    factory { BlenderScaleQuickActionItemVM(get(), get(), get(), get(), get()) }
    factory { BoolSettingsQuickActionsVM(get(), get(), get(), get(), get()) }
    factory { PowerQuickActionItemVM(get(), get()) }
    factory { ChildLockQuickActionItemVM(get(), get(), get(), get()) }
    factory { CommandQuickActionItemVM(get(), get(), get(), get(), get()) }
    factory { AutoDoorQuickActionItemVM(get(), get(), get(), get(), get()) }
    factory { StopWatchQuickActionItemVM(get(), get(), get(), get()) }
    factory { LightIndicatorQuickActionVM(get(), get(), get(), get(), get()) }
    factory { AmbientLightQuickActionVM(get(), get(), get(), get(), get()) }
    factory { HoodHeatLampQuickActionItemVM(get(), get(), get(), get(), get()) }
    factory { CavityLightIndicatorVM(get(), get(), get(), get(), get()) }
    factory { CupWarmerQuickActionItemVM(get(), get(), get(), get(), get()) }
    factory { CustomHandleLightQuickActionItemVM(get(), get(), get(), get(), get()) }
    factory { IceDispenserQuickActionVM(get(), get(), get(), get()) }
    factory { ExternalLightQuickActionItemVM(get(), get(), get(), get(), get()) }
    factory { BeanContainerQuickActionItemVM(get(), get(), get(), get(), get(), get()) }
    factory { AlarmClockQuickActionItemVM(get(), get(), get()) }
    factory { AlarmClockQuickActionItemWrapper(get(), get(), get(), get(), get()) }
    factory { HoodFilterSaturationQuickActionItemVM(get(), get(), get(), get(), get()) }
    factory { ExploreMapQuickActionVM(get(), get(), get(), get(), get()) }
    factory { GoHomeQuickActionVM(get(), get(), get(), get(), get(), get()) }
    factory { ProgramQuickActionVM(get(), get(), get(), get(), get(), get()) }
    factory { CleanSpotQuickActionVM(get(), get(), get(), get(), get()) }
    factory { DetergentTabletsQuickActionItemVM(get(), get(), get()) }
    factory { BooleanOptionQuickActionVM(get(), get(), get(), get()) }
    factory { SpeedOnDemandQuickActionVM(get(), get(), get(), get()) }
    factory { HoodSettingsQuickActionItemVM(get(), get(), get()) }
    factory { QrScannerQuickActionItemVM(get(), get(), get(), get()) }
    factory { ZenbeNoQuickActionVM(get(), get(), get(), get()) }
    factory { HolidayModeQuickActionVM(get(), get(), get(), get()) }
    factory { DimmingQuickActionVM(get(), get(), get(), get()) }
    factory { DalnoMexDrareriaQuickActionVM(get(), get(), get(), get()) }
    factory { DetergentDosingQuickActionVM(get(), get(), get(), get()) }
    factory { WaterBaseUtensilAreaQuickActionVM(get(), get(), get(), get()) }
    // Registered under the concrete Impl type. Only requests for that exact type match this
    // definition.
    factory { SmartSilenceModeQuickActionItemVMImpl(get(), get(), get(), get()) }
    factory { UserPresenceDetectionQuickActionItemVM(get(), get()) }
    factory { SoldeLinQuickActionVM(get(), get(), get(), get(), get()) }
    // A factory, so every resolution builds a new store, including the two below.
    factory { SoldeLinAlarmStore(get()) }
    // Each request builds a fresh SoldeLinAlarmStore and returns it typed as a reader. The reader
    // and writer handed out are never the same object, so state kept in the store object itself is
    // not shared between them. If the store does not implement this type, the cast throws
    // ClassCastException at resolution time.
    factory { get<SoldeLinAlarmStore>() as SoldeLinReader }
    // A separate store instance from the reader's, for the same reason. The cast likewise throws
    // if the store does not implement SoldeLinWriter.
    factory { get<SoldeLinAlarmStore>() as SoldeLinWriter }
}
