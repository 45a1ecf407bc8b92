/*
 * Wires the plant details screen into Koin. Mappers and the composing sources are factories, built
 * anew on each lookup. The local plant, local tip and remote plant sources are singletons, kept
 * for the container's life. Plant data flows from the local and remote sources through
 * MergedPlantDetailsSource and PlantWikiSourceImpl into PlantDetailsVMImpl. Tip data flows from
 * the local tip source through PlantTipRepository to TipWikiSourceImpl. UriHelper, AccountSource,
 * RestClientProvider, HexColorParser and EventPublisher are not declared here, so another loaded
 * module has to provide them or resolution fails at lookup time.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.myGarden.plantdetails.di

import com.telvivel.welvirix.app.hcpersist.account.sources.AccountSource
import com.telvivel.welvirix.app.hcpersist.appliances.usecases.GetApplianceTypeUseCase
import com.telvivel.welvirix.app.tracking.usecases.GetApplianceTrackingContextDataUC
import com.telvivel.welvirix.app.ui2019.appliances.dash.myGarden.plantdetails.PlantDetailsFragmentArgs
import com.telvivel.welvirix.app.ui2019.appliances.dash.myGarden.plantdetails.PlantDetailsVMImpl
import com.telvivel.welvirix.app.ui2019.appliances.dash.myGarden.plantdetails.sources.DalnoMexWikiPlantLocalSource
import com.telvivel.welvirix.app.ui2019.appliances.dash.myGarden.plantdetails.sources.DalnoMexWikiPlantLocalSourceImpl
import com.telvivel.welvirix.app.ui2019.appliances.dash.myGarden.plantdetails.sources.DalnoMexWikiPlantRemoteSource
import com.telvivel.welvirix.app.ui2019.appliances.dash.myGarden.plantdetails.sources.DalnoMexWikiPlantRemoteSourceImpl
import com.telvivel.welvirix.app.ui2019.appliances.dash.myGarden.plantdetails.sources.DalnoMexWikiTipLocalSourceImpl
import com.telvivel.welvirix.app.ui2019.appliances.dash.myGarden.plantdetails.sources.DalnoMexWikiTipSource
import com.telvivel.welvirix.app.ui2019.appliances.dash.myGarden.tipsList.TipListItemVM
import com.telvivel.welvirix.app.ui2019.appliances.dash.myGarden.tipsList.TipListItemVMImpl
import com.telvivel.welvirix.app.utils.HexColorParser
import com.telvivel.welvirix.app.utils.providers.RestClientProvider
import com.telvivel.welvirix.app.utils.providers.UriHelper
import app.dalnomex.NutrientMapper
import app.dalnomex.DalnoMexWikiMapper
import app.dalnomex.DalnoMexWikiTipMapper
import app.plantdetails.MergedPlantDetailsSource
import app.plantdetails.PlantDetailsSource
import app.plantdetails.PlantTipRepository
import app.plantdetails.PlantTipSource
import app.wiki.PlantWikiSource
import app.wiki.PlantWikiSourceImpl
import app.wiki.TipWikiSource
import app.wiki.TipWikiSourceImpl
import app.eventbus2.EventPublisher
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * As a Kotlin object, the module value below is built once, when the object is first accessed, and
 * then reused.
 */
object PlantDetailsDI {

    /**
     * Exposes the module as a static field, so Java code reads PlantDetailsDI.plantDetailsDI
     * directly instead of going through the INSTANCE getter.
     */
    @JvmField
    val plantDetailsDI =
        module {
            factory { NutrientMapper() }
            factory {
                // Each lookup creates a new tip mapper, so DalnoMexWikiMapper and the tip local
                // source each get their own instance.
                DalnoMexWikiTipMapper(
                    get<UriHelper>()
                )
            }
            factory {
                // Resolving this mapper also builds a new NutrientMapper and a new
                // DalnoMexWikiTipMapper, because both are registered as factories.
                DalnoMexWikiMapper(
                    get<UriHelper>(),
                    get<NutrientMapper>(),
                    get<DalnoMexWikiTipMapper>(),
                )
            }
            // One instance per Koin container. It keeps the DalnoMexWikiMapper it was built with,
            // while later mapper lookups get fresh instances.
            single<DalnoMexWikiPlantLocalSource> {
                DalnoMexWikiPlantLocalSourceImpl(
                    get<AccountSource>(),
                    get<DalnoMexWikiMapper>(),
                )
            }
            // Built once on first lookup and then shared by every PlantTipRepository that the
            // factory below creates.
            single<DalnoMexWikiTipSource> {
                DalnoMexWikiTipLocalSourceImpl(
                    get<AccountSource>(),
                    get<DalnoMexWikiTipMapper>(),
                )
            }
            single<DalnoMexWikiPlantRemoteSource> {
                // Resolved separately, so this source holds its own DalnoMexWikiMapper, distinct
                // from the one held by the local plant source.
                DalnoMexWikiPlantRemoteSourceImpl(
                    get<RestClientProvider>(),
                    get<DalnoMexWikiMapper>(),
                )
            }
            factory<PlantDetailsSource> {
                // A new merger is created per lookup, but the two sources it wraps are the same
                // singleton instances every time.
                MergedPlantDetailsSource(
                    get<DalnoMexWikiPlantLocalSource>(),
                    get<DalnoMexWikiPlantRemoteSource>(),
                )
            }
            factory<PlantTipSource> {
                PlantTipRepository(
                    get<DalnoMexWikiTipSource>(),
                )
            }
            factory<PlantWikiSource> {
                // Each PlantWikiSourceImpl gets a fresh MergedPlantDetailsSource, so no merger
                // state is shared between view models.
                PlantWikiSourceImpl(
                    get<PlantDetailsSource>(),
                )
            }
            factory<TipWikiSource> {
                TipWikiSourceImpl(
                    get<PlantTipSource>(),
                )
            }
            // Each PlantDetailsVMImpl resolves this once, so every view model gets its own
            // TipListItemVMImpl instance.
            factory<TipListItemVM> { TipListItemVMImpl() }
            // Callers must pass PlantDetailsFragmentArgs as an injection parameter. androidContext()
            // throws unless an Android context was registered when Koin was started.
            viewModel { (args: PlantDetailsFragmentArgs) ->
                PlantDetailsVMImpl(
                    androidApplication(),
                    args,
                    get<HexColorParser>(),
                    get<GetApplianceTrackingContextDataUC>(),
                    get<GetApplianceTypeUseCase>(),
                    get<PlantWikiSource>(),
                    get<EventPublisher>(),
                    get<TipListItemVM>(),
                )
            }
        }
}
