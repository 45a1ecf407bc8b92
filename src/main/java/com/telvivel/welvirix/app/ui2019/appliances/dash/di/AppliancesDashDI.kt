/*
 * Registers the Koin dependency definitions for the appliance dashboard screens: content preview,
 * monitoring, tiles, power state, the button configuration and description screens, holiday mode,
 * status, progress, idle and notification views, and silence mode. It also pulls in the feature
 * modules listed in includes, so loading this one module loads them too. Every definition is a
 * factory, so each lookup builds a new instance. Values known only at runtime, such as an
 * appliance id, tracking map or state observable, arrive as destructured lambda parameters that
 * callers must supply with parametersOf in the declared order; every other constructor argument is
 * resolved from the container by its type.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.di

import app.homeappliance.data.ApplianceAvailabilityReader
import app.homeappliance.data.ApplianceTypedReader
import app.homeappliance.data.ApplianceValueWriter
import app.homeappliance.data.ListValueReader
import com.telvivel.welvirix.app.hcpersist.appliances.usecases.GetApplianceTypeUseCase
import com.telvivel.welvirix.app.hcpersist.featureassetkeywords.usecases.GetFeatureKeyKeywordsUC
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.FeatureKeyTitleProvider
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.GetFeatureKeyIconUC
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.GetFeatureKeyTitleUC
import com.telvivel.welvirix.app.model.dao.Account
import com.telvivel.welvirix.app.modules.homeappliance.adapters.ApplianceAdapterFactory
import com.telvivel.welvirix.app.tracking.usecases.GetApplianceTrackingContextDataUC
import com.telvivel.welvirix.app.ui2019.appliances.dash.contentpreview.ContentPreviewRepository
import com.telvivel.welvirix.app.ui2019.appliances.dash.contentpreview.RefrigerationContentPreviewVMImpl
import com.telvivel.welvirix.app.ui2019.appliances.dash.monitoringView.MonitoringCardState
import com.telvivel.welvirix.app.ui2019.appliances.dash.monitoringView.SmartHygieneMonitoringViewVMImpl
import com.telvivel.welvirix.app.ui2019.appliances.dash.notifications.DashLocalNotificationsVMImpl
import com.telvivel.welvirix.app.ui2019.appliances.dash.notifications.DashNotificationsSource
import com.telvivel.welvirix.app.ui2019.appliances.dash.smartsilence.usecases.SmartSilenceModeNotificationsUC
import com.telvivel.welvirix.app.ui2019.appliances.dash.smartsilence.usecases.SmartSilenceModeNotificationsUCImpl
import com.telvivel.welvirix.app.ui2019.appliances.dash.smartsilence.viewmodels.SmartSilenceModeVM
import com.telvivel.welvirix.app.ui2019.appliances.dash.status.DashStatusViewVM
import com.telvivel.welvirix.app.ui2019.appliances.dash.status.DashStatusViewVMImpl
import com.telvivel.welvirix.app.ui2019.appliances.dash.vchidlestate.IdleTileState
import com.telvivel.welvirix.app.ui2019.appliances.dash.vchidlestate.ProgramColorMapper
import com.telvivel.welvirix.app.ui2019.appliances.dash.vchidlestate.ProgramColorSource
import com.telvivel.welvirix.app.ui2019.appliances.dash.vchidlestate.VCHIdleTileVMImpl
import com.telvivel.welvirix.app.ui2019.appliances.dash.vchstatustile.BrireNoState
import com.telvivel.welvirix.app.ui2019.appliances.dash.vchstatustile.VCHBrireNoVMImpl
import com.telvivel.welvirix.app.ui2019.appliances.holidaymode.HolidayModeDataHelper
import com.telvivel.welvirix.app.ui2019.appliances.holidaymode.HolidayModeViewModel
import com.telvivel.welvirix.app.ui2019.appliances.holidaymode.usecases.IsHolidayModeActiveUC
import com.telvivel.welvirix.app.ui2019.appliances.holidaymode.usecases.IsHolidayModeActiveUCImpl
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.powerstate.AppliancePowerState
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.powerstate.DefaultAppliancePowerState
import com.telvivel.welvirix.app.ui2019.appliances.models.favorites.FavoriteProgramsProvider
import com.telvivel.welvirix.app.ui2019.appliances.models.favorites.FavoriteProgramsProviderImpl
import com.telvivel.welvirix.app.ui2019.appliances.myButton.ApplianceSlots
import com.telvivel.welvirix.app.ui2019.appliances.myButton.configuration.MyButtonConfigurationViewModel
import com.telvivel.welvirix.app.ui2019.appliances.myButton.description.MyButtonDescriptionFragment
import com.telvivel.welvirix.app.ui2019.appliances.myButton.description.MyButtonDescriptionVM
import com.telvivel.welvirix.app.ui2019.appliances.myButton.overview.usecases.GetMyButtonOverviewImageUrlUC
import com.telvivel.welvirix.app.ui2019.appliances.myButton.overview.usecases.GetMyButtonOverviewImageUrlUCImpl
import com.telvivel.welvirix.app.ui2019.appliances.tiles.ApplianceTileProvider
import com.telvivel.welvirix.app.ui2019.appliances.tiles.ApplianceTileProviderImpl
import com.telvivel.welvirix.app.ui2019.appliances.browninglevel.di.getBrowningLevelModule
import com.telvivel.welvirix.app.ui2019.appliances.control.elraTorSetting.di.elraTorModule
import com.telvivel.welvirix.app.ui2019.appliances.dash.myGarden.plantdetails.di.PlantDetailsDI
import com.telvivel.welvirix.app.ui2019.appliances.dash.myGarden.smartgrowtipdetails.di.dalnoMexTipDetailsDI
import com.telvivel.welvirix.app.ui2019.appliances.dash.navigation.di.dashNavigationDI
import com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.di.quickActionDI
import com.telvivel.welvirix.app.ui2019.appliances.dash.smartgrowdescaling.di.DalnoMexDrareriaDI
import com.telvivel.welvirix.app.ui2019.appliances.media.di.imageMediaDI
import com.telvivel.welvirix.app.ui2019.appliances.zenbeno.di.zenbeNoDI
import com.telvivel.welvirix.app.ui2019.appliances.statistics.di.statisticsDI
import com.telvivel.welvirix.domain.energyprices.di.energyPricesDI
import com.telvivel.welvirix.domain.laundrycare.di.laundryCareDI
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import com.telvivel.welvirix.app.utils.providers.EventBusProvider
import com.telvivel.welvirix.app.utils.providers.ResourceHelperProvider
import com.telvivel.welvirix.app.utils.providers.RestClientProvider
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import app.progressview.ProgressStateMapper
import app.progressview.ProgressStateMapperImpl
import app.properties.ReadableProperty
import rx.Observable
import app.toggles.FeatureToggleChecker

/**
 * Holds the module in an object so there is one shared definition that the application can hand to
 * Koin at startup.
 */
object AppliancesDashDI {
    @JvmField
    val appliancesDashDI = module(createdAtStart = false) {

        // Included modules are loaded together with this one. Their definitions share one
        // container, so a type bound in two of them would be a conflicting definition.
        includes(
            quickActionDI,
            dashNavigationDI,
            PlantDetailsDI.plantDetailsDI,
            elraTorModule,
            zenbeNoDI,
            statisticsDI,
            DalnoMexDrareriaDI.module,
            dalnoMexTipDetailsDI,
            getBrowningLevelModule(),
            imageMediaDI,
            energyPricesDI,
            com.telvivel.welvirix.app.ui2019.widgets.energyprice.di.energyPriceDI,
            laundryCareDI,
            )

        // Callers pass one value, the tracking map, through parametersOf. The lambda places it at
        // the eighth constructor position, between the resolved dependencies, so the argument
        // order here must follow the constructor's order.
        factory<ContentPreviewRepository> { (trackingData: Map<String, String>) ->
            RefrigerationContentPreviewVMImpl(
                get<ResourceHelperProvider>(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                trackingData,
                get(),
                get(),
                get(),
                get()
            )
        }

        // Takes two parameters by position: the state observable first, then the tracking map.
        // Swapping them at the call site fails the parameter cast when the lambda runs.
        factory<MonitoringCardState> { (coordinator: Observable<String?>,
                                            trackingData: Map<String, String>) ->
            SmartHygieneMonitoringViewVMImpl(
                coordinator,
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                trackingData
            )
        }

        // Needs the appliance id and an account property. The id is passed on: both values go to
        // the first nested lookup and the id alone to the third. Those nested definitions must
        // declare matching parameters in the same order, or their resolution fails.
        factory<ApplianceTileProvider> { (haId: String, account: ReadableProperty<Account>) ->
            ApplianceTileProviderImpl(
                haId,
                get { parametersOf(haId, account) },
                get(),
                get{ parametersOf(haId) },
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get()
            )
        }

        // Resolved with the appliance id alone. The other four dependencies come from the
        // container, so a new power-state object per lookup shares only what those bindings share.
        factory<AppliancePowerState> { (haId: String) ->
            DefaultAppliancePowerState(
                haId,
                get(),
                get(),
                get(),
                get()
            )
        }

        // Explicit type arguments on each get make the lookup key visible and keep it fixed if the
        // constructor's parameter types change. The five runtime values follow them in the
        // constructor, and callers must pass them to parametersOf in the order the lambda
        // declares: id, model, slots, type string, favorites provider.
        factory<MyButtonConfigurationViewModel> { (haId: String, applianceModel: ApplianceModel, slots: ApplianceSlots, applianceType: String, favoriteProgramsProvider: FavoriteProgramsProvider) ->
            MyButtonConfigurationViewModel(
                androidApplication(),
                get<EventBusProvider>(),
                get<RestClientProvider>(),
                get<ResourceHelperProvider>(),
                get<GetApplianceTrackingContextDataUC>(),
                get<GetFeatureKeyTitleUC>(),
                get<FeatureKeyTitleProvider>(),
                get<GetFeatureKeyIconUC>(),
                get<GetFeatureKeyKeywordsUC>(),
                get<ApplianceValueWriter>(),
                get<ApplianceTypedReader>(),
                get<ListValueReader>(),
                get<ApplianceAvailabilityReader>(),
                get<GetApplianceTypeUseCase>(),
                get<FeatureToggleChecker>(),
                haId,
                applianceModel,
                slots,
                applianceType,
                favoriteProgramsProvider,
            )
        }

        // Has no type argument, so the definition is bound under the concrete
        // MyButtonDescriptionVM class, and lookups must ask for that class. It takes four runtime
        // values: id, title, description, then the item list.
        factory { (haId: String, title: StringAppValue, description: StringAppValue, items: List<String>) ->
            MyButtonDescriptionVM(
                haId,
                title,
                description,
                items,
                get(),
                get(),
                get(),
                get(),
                get()
            )
        }

        // Creates a new fragment on each request with no arguments; any state it needs has to be
        // set after creation.
        factory {
            MyButtonDescriptionFragment()
        }

        // Binds the interface to its implementation, so consumers depend only on the interface
        // type.
        factory<GetMyButtonOverviewImageUrlUC> {
            GetMyButtonOverviewImageUrlUCImpl(
                get()
            )
        }

        // Needs no runtime parameters, so it can be injected anywhere its two dependencies
        // resolve.
        factory<IsHolidayModeActiveUC> {
            IsHolidayModeActiveUCImpl(
                get(),
                get()
            )
        }

        // Bound under its concrete class and built with the appliance id given by the caller.
        factory { (applianceId: String) ->
            HolidayModeDataHelper(
                applianceId,
                get(),
                get(),
                get()
            )
        }

        // Forwards the same appliance id to a nested lookup, so the dependency resolved there is
        // tied to this appliance. A nested definition that expects no parameter, or a different
        // one, would not receive the id as intended.
        factory { (haId: String) ->
            HolidayModeViewModel(
                androidApplication(),
                haId,
                get { parametersOf(haId) },
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get()
            )
        }

        // Declares the observable with non-null elements, while the monitoring and hygiene
        // definitions declare nullable ones. Generic types are erased at runtime, so the cast does
        // not check element nullability, and the caller must pass the right kind of stream.
        factory<DashStatusViewVM> { (groupStateCoordinator: Observable<String>) ->
            DashStatusViewVMImpl(
                groupStateCoordinator,
                get(),
                get<FeatureToggleChecker>(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get()

            )
        }

        // Registers the mapper from the progress view library with three dependencies that are
        // resolved from the container.
        factory<ProgressStateMapper> {
            ProgressStateMapperImpl(
                get(),
                get(),
                get()
            )
        }

        // ProgramColorMapper has a no-argument constructor, so each lookup gets a fresh mapper
        // with no injected state.
        factory<ProgramColorSource> { ProgramColorMapper() }

        // Takes one runtime value, the group-state observable, and resolves eleven more
        // dependencies by type.
        factory<BrireNoState> { (applianceGroupStateCoordinator: Observable<String?>) ->
            VCHBrireNoVMImpl(
                applianceGroupStateCoordinator,
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get()
            )
        }

        // The empty parentheses after factory only make the default options explicit. The single
        // observable parameter still comes from parametersOf.
        factory<IdleTileState>() { (applianceGroupStateCoordinator: Observable<String>) ->
            VCHIdleTileVMImpl(
                applianceGroupStateCoordinator,
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get()
            )
        }

        // Takes an observable and an adapter factory from the caller, in that order.
        factory<DashNotificationsSource> { (applianceGroupStateCoordinator: Observable<String>, adapterFactory: ApplianceAdapterFactory) ->
            val favoriteProgramProviderImpl = FavoriteProgramsProviderImpl(
                get(), get())

            // The favorites provider built above is created directly instead of being looked up.
            // Every notifications source therefore gets its own provider, built from the two
            // dependencies resolved for it, whatever binding for FavoriteProgramsProvider the
            // container may hold.
            DashLocalNotificationsVMImpl(
                applianceGroupStateCoordinator,
                adapterFactory,
                favoriteProgramProviderImpl,
                get(),
                get(),
                get(),
                get()
            )
        }

        // Bound explicitly to its own class. The application context comes from
        // androidApplication, which works only when Koin was started with an Android context.
        factory<SmartSilenceModeVM> { (haId: String) ->
            SmartSilenceModeVM(
                androidApplication(),
                haId,
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
            )
        }

        // Built per appliance id. Each lookup gives a new use case, so state held inside it is not
        // shared between screens unless the caller reuses the instance.
        factory<SmartSilenceModeNotificationsUC> { (haId: String) ->
            SmartSilenceModeNotificationsUCImpl(
                haId,
                get(),
                get(),
                get()
            )
        }
    }
}
