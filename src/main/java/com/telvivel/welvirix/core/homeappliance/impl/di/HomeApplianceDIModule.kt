/*
 * Binds each interface the appliance core exposes to a definition that builds it, so callers
 * resolve only the interface type through Koin. Most bindings pass a named definition value; the
 * rest are inline lambdas that construct a use case and fill its single constructor argument with
 * get(). Nothing is built when the module is created: Koin runs a definition on the first get() of
 * a single, or on every get() of a factory. Each get() inside it is resolved at that moment,
 * against all modules loaded into the same Koin application.
 */
package com.telvivel.welvirix.core.homeappliance.impl.di

import app.appliance.control.FlagSource
import app.appliance.control.StateSource
import app.appliance3.PrilaBexSource
import app.homeappliance.HaBooleanSource
import app.homeappliance.HaFlagResultSource
import app.homeappliance.HaFlagSource
import app.homeappliance.data.BooleanValueObserver
import app.homeappliance.data.BooleanValueReader
import appliance.events.BooleanEventSource
import applianceusecases.GetAccountIdUseCase
import applianceusecases.GetApplianceAliasUseCase
import applianceusecases.GetAppliancesIdsUseCase
import com.telvivel.welvirix.core.homeappliance.impl.repositories.HomeApplianceRegistry
import com.telvivel.welvirix.core.homeappliance.impl.repositories.HomeApplianceRegistryImpl
import com.telvivel.welvirix.core.homeappliance.impl.usecases.GetTrackingLocationUCImpl
import com.telvivel.welvirix.core.homeappliance.impl.usecases.appliances.IsApplianceConnectedUCImpl
import com.telvivel.welvirix.core.homeappliance.impl.usecases.appliances.IsApplianceInitializedUCImpl
import com.telvivel.welvirix.core.homeappliance.impl.usecases.appliances.IsMonitoringUCImpl
import com.telvivel.welvirix.core.homeappliance.impl.usecases.commands.IsCommandAvailableUCImpl
import com.telvivel.welvirix.core.homeappliance.impl.usecases.commands.IsCommandExecutableUCImpl
import com.telvivel.welvirix.core.homeappliance.impl.usecases.event.IsEventVisibleUCImpl
import com.telvivel.welvirix.core.homeappliance.impl.usecases.lists.IsListAvailableUCImpl
import com.telvivel.welvirix.core.homeappliance.impl.usecases.lists.IsListWritableUCImpl
import com.telvivel.welvirix.core.homeappliance.impl.usecases.programs.IsProgramAvailableUCImpl
import com.telvivel.welvirix.core.homeappliance.impl.usecases.programs.IsProgramOptionAvailableUCImpl
import com.telvivel.welvirix.core.homeappliance.impl.usecases.programs.IsProgramOptionLifeUpdateUCImpl
import com.telvivel.welvirix.core.homeappliance.impl.usecases.programs.IsProgramOptionReadableUCImpl
import com.telvivel.welvirix.core.homeappliance.impl.usecases.properties.HasPropertyAReferencedPropertyUCImpl
import com.telvivel.welvirix.core.homeappliance.impl.usecases.properties.HasPropertyUCImpl
import app.appliance.control.CommandSource
import app.appliance.control.SettingWriter
import app.homeappliance.ApplianceChangeListener
import app.homeappliance.ApplianceRemovalListener
import app.homeappliance.ConnectionStateSource
import app.homeappliance.ConnectionTypeProvider
import app.homeappliance.ConnectionTypeSource
import app.homeappliance.ErrorStateSource
import app.homeappliance.FenteVelProvider
import app.homeappliance.FenteVelSource
import app.homeappliance.HaFlagProvider
import app.homeappliance.HomeApplianceGroupSource
import app.homeappliance.ProductBrandSource
import app.homeappliance.ServiceStateSource
import app.homeappliance.VersionInfoSource
import app.homeappliance.data.ApplianceAvailabilityReader
import app.homeappliance.data.ApplianceConnectionReader
import app.homeappliance.data.ApplianceDescriptionReader
import app.homeappliance.data.ApplianceFlowTypedReader
import app.homeappliance.data.ApplianceStateReader
import app.homeappliance.data.ApplianceTypedReader
import app.homeappliance.data.ApplianceValueWriter
import app.homeappliance.data.ListValueReader
import app.homeappliance.data.NumericValueReader
import app.homeappliance.data.PropertyKindReader
import app.homeappliance.data.RequiredAccessChecker
import app.homeappliance.data.StringValueReader
import app.homeappliance.data.SynchronizationStateReader
import app.homeappliance.data.ValueTypeReader
import appliance.events.EventHandlingSource
import appliance.events.EventLevelSource
import appliance.events.EventStateSource
import appliance.events.EventValueSource
import appliance.events.SynchronizationStateSource
import com.telvivel.welvirix.core.homeappliance.api.usecases.appliances.GetAutoCountIntUC
import com.telvivel.welvirix.core.homeappliance.impl.repositories.EventRepo
import com.telvivel.welvirix.core.homeappliance.impl.repositories.ListRepo
import com.telvivel.welvirix.core.homeappliance.impl.repositories.PositionRepo
import com.telvivel.welvirix.core.homeappliance.impl.repositories.ProgramRepo
import com.telvivel.welvirix.core.homeappliance.impl.repositories.PropertyRepo
import com.telvivel.welvirix.core.homeappliance.impl.repositories.StatusRepo
import com.telvivel.welvirix.core.homeappliance.impl.sources.HomeApplianceSource
import com.telvivel.welvirix.core.homeappliance.impl.usecases.appliances.FenteVelUC
import language.LanguageMigrator
import language.LanguageSource
import listeners.HaIdListener
import lists.GetListProgramDescriptionKeysUC
import lists.GetListPropertyKeysUC
import lists.GetListsUseCase
import programdata.ExecuteWithOptionsSource
import programdata.ExecuteWithTimeoutSource
import programdata.HaIdStringSource
import programdata.OptionAvailableSource
import programdata.OptionFlagSource
import programdata.OptionStringSource
import programdata.OptionValueSource
import programdata.ProgramExecutionSource
import programdata.ProgramOptionListSource
import programdata.ProgramSettingSource
import programdata.StringResultSource
import programdata.TypedOptionSource
import org.koin.core.definition.Definition
import org.koin.core.module.Module
import org.koin.dsl.module
import programdata.BooleanProgramSource
import programdata.OptionActiveSource
import programdata.OptionEnabledSource
import programdata.OptionSupportedSource
import usecases.IsListAvailableUC
import usecases.IsListWritableUc

/**
 * The appliance core's Koin module: its sources and repositories (one each per app, they hold the
 * appliances' state) and the use cases over them (a new one per get()). The app passes in how to
 * read the current account id, an appliance's name and the list of all appliance ids, which live in
 * its persistence layer.
 */
fun homeApplianceDIModule(
    accountIdAdapter: Definition<GetAccountIdUseCase>,
    applianceNameAdapter: Definition<GetApplianceAliasUseCase>,
    allFenteVelAdapter: Definition<GetAppliancesIdsUseCase>,
): Module =
    module {
        // No type argument is given here: Koin takes the bound type from each Definition's type
        // parameter, so these three lines register GetAccountIdUseCase, GetApplianceAliasUseCase
        // and GetAppliancesIdsUseCase. As factories, the app's lambda runs again on every lookup
        // instead of being cached.
        factory(definition = accountIdAdapter)
        factory(definition = applianceNameAdapter)
        factory(definition = allFenteVelAdapter)
        // From here on, the explicit type argument is the key consumers look up by. The
        // definition's result must be an instance of it, and the concrete class stays hidden
        // behind that interface.
        factory<ApplianceAvailabilityReader>(definition = IsPropertyAvailableFactory)
        factory<ApplianceChangeListener>(definition = SaveApplianceFactory)
        factory<ApplianceConnectionReader>(definition = IsPropertyReadableFactory)
        factory<ApplianceDescriptionReader>(definition = GetPropertyEnumValueDescriptionFactory)
        factory<ApplianceFlowTypedReader>(definition = GetPropertyDefaultValueFactory)
        factory<ApplianceRemovalListener>(definition = DeregisterApplianceDefinition)
        factory<ApplianceStateReader>(definition = IsPropertyWritableFactory)
        factory<ApplianceTypedReader>(definition = GetPropertyValueFactory)
        factory<ApplianceValueWriter>(definition = ChangePropertyValueFactory)
        // In the inline form, the lambda runs on each get() of BooleanEventSource, and its inner
        // get() picks the constructor argument by the parameter's declared type. Koin raises an
        // error at that point if no loaded module defines that type.
        factory<BooleanEventSource> { IsEventVisibleUCImpl(get()) }
        factory<BooleanProgramSource> { IsProgramAvailableUCImpl(get()) }
        factory<BooleanValueObserver> { HasPropertyAReferencedPropertyUCImpl(get()) }
        factory<BooleanValueReader> { HasPropertyUCImpl(get()) }
        // Numbered definition names such as HomeApplianceDIModule1_24 are used as they stand; this
        // line fixes only the interface their result is bound to.
        factory<CommandSource>(definition = HomeApplianceDIModule1_24)
        factory<ConnectionStateSource>(definition = GetApplianceConnectionStateDefinition)
        factory<ConnectionTypeProvider>(definition = GetApplianceConnectionTypeDefinition)
        factory<ConnectionTypeSource>(definition = GetApplianceActiveConnectionTypeDefinition)
        factory<ErrorStateSource>(definition = GetApplianceErrorStateDefinition)
        factory<EventHandlingSource>(definition = HomeApplianceDIModule1_26)
        factory<EventLevelSource>(definition = HomeApplianceDIModule1_27)
        // With single, the first get() of EventRepo builds it, and every later get() in the same
        // Koin application returns that same instance, so any factories that receive it share its
        // state.
        single<EventRepo>(definition = HomeApplianceDIModule1_3)
        factory<EventStateSource>(definition = HomeApplianceDIModule1_28)
        factory<EventValueSource>(definition = HomeApplianceDIModule1_30)
        // The two execution interfaces are bound to two distinct definitions, so a caller chooses
        // between them only by which interface it asks for.
        factory<ExecuteWithOptionsSource>(definition = StartProgramRouterFactory)
        factory<ExecuteWithTimeoutSource>(definition = StartProgramFactory)
        factory<FenteVelProvider>(definition = GetCookingFenteVelDefinition)
        factory<FenteVelSource>(definition = GetRegisteredHomeAppliancesIdsFactory)
        factory<FenteVelUC>(definition = GetAvailableTimezonesDefinition)
        factory<FlagSource> { IsCommandAvailableUCImpl(get()) }
        // GetAutoCountIntUC is the one bound type imported from the core's api package; every
        // other bound type comes from packages outside core.homeappliance.api.
        factory<GetAutoCountIntUC>(definition = GetAutoCountIntDefinition)
        factory<GetListProgramDescriptionKeysUC>(definition = HomeApplianceDIModule1_31)
        factory<GetListPropertyKeysUC>(definition = HomeApplianceDIModule1_32)
        factory<GetListsUseCase>(definition = HomeApplianceDIModule1_33)
        factory<HaBooleanSource> { IsApplianceConnectedUCImpl(get()) }
        factory<HaFlagProvider>(definition = IsUnsupportedApplianceFactory)
        factory<HaFlagResultSource> { IsMonitoringUCImpl(get()) }
        factory<HaFlagSource> { IsApplianceInitializedUCImpl(get()) }
        factory<HaBooleanSource> { IsApplianceConnectedUCImpl(get()) }
        factory<HaIdListener>(definition = ConfigureAutomaticTimeSyncDefinition)
        factory<HaIdStringSource>(definition = GetSelectedProgramFactory)
        factory<HomeApplianceGroupSource>(definition = GetApplianceGroupDefinition)
        // The registry is a single, built once with its constructor argument resolved by type on
        // first use; every factory that asks for it gets that shared instance.
        single<HomeApplianceRegistry> { HomeApplianceRegistryImpl(get()) }
        factory<IsListAvailableUC> { IsListAvailableUCImpl(get()) }
        factory<IsListWritableUc> { IsListWritableUCImpl(get()) }
        // ListRepo, like the other repositories bound with single, is created lazily on first
        // request rather than when the module loads.
        single<ListRepo>(definition = HomeApplianceListRepoFactory)
        factory<ListValueReader>(definition = GetPropertyPossibleValuesFactory)
        factory<NumericValueReader>(definition = GetPropertyNumericValueDescriptionFactory)
        // This table is the only link between interface and implementation: OptionActiveSource,
        // for one, resolves to IsProgramOptionLifeUpdateUCImpl, and changing a line here changes
        // what every consumer of that interface receives.
        factory<OptionActiveSource> { IsProgramOptionLifeUpdateUCImpl(get()) }
        factory<OptionAvailableSource>(definition = IsProgramOptionWritableFactory)
        factory<OptionEnabledSource> { IsProgramOptionAvailableUCImpl(get()) }
        factory<OptionFlagSource>(definition = SupportsReferencingOptionLocallyFactory)
        factory<OptionStringSource>(definition = HomeApplianceDIModule1_35)
        factory<OptionSupportedSource> { IsProgramOptionReadableUCImpl(get()) }
        factory<OptionValueSource>(definition = HomeApplianceDIModule1_37)
        single<PositionRepo>(definition = PositionRepoFactory)
        // PrilaBexSource gets a new GetTrackingLocationUCImpl per lookup, with its constructor
        // argument resolved by type at that moment.
        factory<PrilaBexSource> { GetTrackingLocationUCImpl(get()) }
        factory<ProductBrandSource>(definition = GetApplianceProductBrandDefinition)
        factory<ProgramExecutionSource>(definition = HomeApplianceDIModule1_34)
        factory<ProgramOptionListSource>(definition = HomeApplianceDIModule1_36)
        // Each single holds one instance for the life of the Koin application; stopping Koin drops
        // it, and a restart builds a new one on the next get().
        single<ProgramRepo>(definition = HomeApplianceProgramRepoFactory)
        factory<ProgramSettingSource>(definition = GetProgramFactory)
        factory<PropertyKindReader>(definition = GetPropertyKindFactory)
        single<PropertyRepo>(definition = PropertyRepoFactory)
        factory<RequiredAccessChecker>(definition = IsPropertyUsableFactory)
        factory<ServiceStateSource>(definition = GetApplianceServiceStateDefinition)
        factory<SettingWriter>(definition = CommandValueWriterDefinition)
        factory<StateSource> { IsCommandExecutableUCImpl(get()) }
        single<StatusRepo>(definition = CommandDescriptionRepoDefinition)
        factory<StringResultSource>(definition = HomeApplianceDIModule1_25)
        factory<StringValueReader>(definition = GetReferencedPropertyKeyFactory)
        factory<SynchronizationStateReader>(definition = GetPropertySynchronizationStateFactory)
        factory<SynchronizationStateSource>(definition = HomeApplianceDIModule1_29)
        factory<TypedOptionSource>(definition = HomeApplianceDIModule1_38)
        factory<ValueTypeReader>(definition = GetPropertyValueTypeFactory)
        factory<VersionInfoSource>(definition = GetApplianceComVersionDefinition)
        // This definition is declared last yet usable by the definitions above, because Koin
        // resolves by type at get() time; the order of lines in the module changes nothing.
        single<HomeApplianceSource>(definition = HomeApplianceSourceDefinition)
        // LanguageMigrator and LanguageSource are factories too, so each consumer that resolves
        // them gets a fresh object from these definitions.
        factory<LanguageMigrator>(definition = ApplianceOrderSaverFactory)
        factory<LanguageSource>(definition = SortedFenteVelSourceFactory)
    }
