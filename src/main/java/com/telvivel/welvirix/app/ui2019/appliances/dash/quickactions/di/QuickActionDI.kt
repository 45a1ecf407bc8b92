/*
 * Registers with Koin the dashboard quick-action view models and their helpers: one shared sorting
 * manager and, for everything else, factory definitions that run again on each resolution. Inline
 * definitions take runtime values such as an appliance id, a command key or an ApplianceModel from
 * the caller's parametersOf, destructured in declaration order, and fill every other constructor
 * slot with get() by type. The remaining entries pass ready-made definition values to factory,
 * some through an instance property, so their wiring lives with those values. The module has to be
 * loaded into the Koin application before any of these types can be resolved.
 */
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
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.zones.ZoneHandlingImpl
import app.devsettings.DeveloperSettings
import org.koin.core.parameter.parametersOf
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.sorting.QuickActionsSortingManagerImpl

/** Koin definitions for the dashboard quick actions. */
val quickActionDI = module {
    // single keeps one QuickActionsSortingManagerImpl per Koin container, shared by every caller
    // that asks for the interface; its four arguments are resolved by type when it is first built,
    // so each needs a definition in some loaded module.
    single<QuickActionsSortingManager> { QuickActionsSortingManagerImpl(get(), get(), get(), get()) }

    // As a factory, this definition runs on every request, and this module keeps no copy of what
    // it returns.
    factory(definition = ReorderDalnoMexQuickActionsUCFactory)

    // The value held by instance is what Koin invokes on each request, so changing how this quick
    // action is built means changing that value, not this line.
    factory(definition = ApplianceQuickActionFactory.instance)

    factory(definition = DimmingDataHelperFactory)

    // These definition values, like the named ones below, decide both the object built and the
    // type it is registered under, since Koin keys a definition by its return type.
    factory(definition = QuickActionDi5)
    factory(definition = QuickActionDi6)
    factory(definition = QuickActionDi7)
    factory(definition = QuickActionDi8)
    factory(definition = QuickActionDi9)
    // Callers must pass parametersOf(haId, model) in this order. A new ZoneHandlingImpl wraps the
    // model for every view model. The third argument is resolved with the same haId, so that
    // dependency is tied to this appliance. All remaining slots are filled by type.
    factory { (haId: String, model: ApplianceModel) -> PowerQuickActionItemVM(haId, ZoneHandlingImpl(model), get { parametersOf(haId) }, get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
    // Only the model comes from the caller and goes in the third position; the other eleven
    // arguments are looked up by type.
    factory { (model: ApplianceModel) -> ChildLockQuickActionItemVM(get(), get(), model, get(), get(), get(), get(), get(), get(), get(), get(), get()) }
    // Both parameters are Strings, so nothing but their order tells them apart: a caller passing
    // parametersOf(commandKey, haId) would resolve without error but with the values swapped.
    factory { (haId: String, commandKey: String) -> CommandQuickActionItemVM(haId, commandKey, get(), get(), get(), get(), get(), get(), get(), get(), get()) }
    // The appliance id is the first constructor argument; the six others come from the container.
    factory { (haId: String) -> AutoDoorQuickActionItemVM(haId, get(), get(), get(), get(), get(), get()) }
    // DeveloperSettings is taken from the caller in sixth position rather than resolved, so the
    // settings passed at the call site are the ones this view model sees, while the model sits
    // fourth.
    factory { (model: ApplianceModel, userSettings: DeveloperSettings) -> StopWatchQuickActionItemVM(get(), get(), get(), model, get(), userSettings, get(), get(), get(), get(), get(), get(), get(), get()) }
    // The fourth argument is resolved with a parameter holder built from the same model, so that
    // dependency receives model-derived values instead of the caller's raw parameters.
    factory { (model: ApplianceModel) -> LightIndicatorQuickActionVM(get(), get(), model, get(parameters = HomeApplianceModelParametersProvider(model)), get(), get(), get(), get(), get(), get(), get(), get()) }
    // From here on each quick action's construction and any runtime parameters it expects are set
    // by its definition value, so callers must match whatever that value destructures.
    factory(definition = AmbientLightQuickActionFactory)
    factory(definition = HoodHeatLampQuickActionItemFactory)
    factory(definition = CavityLightIndicatorFactory)
    factory(definition = CupWarmerQuickActionItemFactory)
    factory(definition = CustomHandleLightQuickActionItemFactory)
    factory(definition = IceDispenserQuickActionFactory)
    factory(definition = ExternalLightQuickActionItemFactory)
    // Like the entries on the following lines, this one goes through an instance property rather
    // than a top-level definition value.
    factory(definition = BeanContainerQuickActionItemFactory.instance)
    factory(definition = AlarmClockQuickActionItemFactory.instance)
    factory(definition = AlarmClockQuickActionItemWrapperFactory.instance)
    factory(definition = HoodFilterSaturationQuickActionItemFactory.instance)
    factory(definition = ExploreMapQuickActionFactory.instance)
    factory(definition = GoHomeQuickActionFactory.instance)
    factory(definition = ProgramQuickActionFactory.instance)
    // Each factory registration here yields a new result per resolution, so two quick actions on
    // one dashboard never share view-model state through this module.
    factory(definition = CleanSpotQuickActionFactory)
    factory(definition = DetergentTabletsQuickActionFactory)
    factory(definition = BooleanOptionQuickActionFactory)
    factory(definition = SpeedOnDemandQuickActionFactory)
    factory(definition = HoodSettingsQuickActionFactory)
    factory(definition = QrScannerQuickActionFactory)
    factory(definition = ZenbeNoQuickActionFactory)
    factory(definition = HolidayModeQuickActionVMFactory)
    factory(definition = DimmingQuickActionVMFactory)
    factory(definition = DalnoMexDrareriaQuickActionVMFactory)
    factory(definition = DetergentDosingQuickActionVMFactory)
    factory(definition = WaterBaseUtensilAreaQuickActionVMFactory)
    factory(definition = SmartSilenceModeQuickActionItemVMImplFactory)
    factory(definition = UserPresenceDetectionQuickActionItemVMFactory)
    // Registered after the named factories; order within a Koin module does not affect which
    // definition a type resolves to.
    factory(definition = QuickActionDi44)
    factory(definition = QuickActionDi45)
    // Each request builds a fresh SoldeLinAlarmStore and returns it typed as a reader. The reader
    // and writer handed out are never the same object, so state kept in the store object itself is
    // not shared between them. If the store does not implement this type, the cast throws
    // ClassCastException at resolution time.
    factory(definition = QuickActionDi46)
    // A separate store instance from the reader's, for the same reason. The cast likewise throws
    // if the store does not implement SoldeLinWriter.
    factory(definition = QuickActionDi47)
}
