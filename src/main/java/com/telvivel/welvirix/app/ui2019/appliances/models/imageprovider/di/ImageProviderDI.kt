/*
 * Declares a Koin module that tells the container how to build the appliance image provider and
 * the key-visual image state use cases, each bound to its interface. Every binding is a factory,
 * so each lookup creates a new instance. Constructor arguments are filled by get(), which resolves
 * each argument by its parameter type when the object is built, not when the module is declared.
 */
package com.telvivel.welvirix.app.ui2019.appliances.models.imageprovider.di

import com.telvivel.welvirix.app.hcpersist.otherassets.usecases.GetOtherAssetsUC
import com.telvivel.welvirix.app.ui2019.appliances.models.imageprovider.ApplianceImageProvider
import com.telvivel.welvirix.app.ui2019.appliances.models.imageprovider.HAImageProviderImpl
import com.telvivel.welvirix.app.ui2019.appliances.models.imageprovider.usecases.GetCoffeeMakerKeyVisualImageStateUC
import com.telvivel.welvirix.app.ui2019.appliances.models.imageprovider.usecases.GetCoffeeMakerKeyVisualImageStateUCImpl
import com.telvivel.welvirix.app.ui2019.appliances.models.imageprovider.usecases.GetDefaultKeyVisualImageStateUC
import com.telvivel.welvirix.app.ui2019.appliances.models.imageprovider.usecases.GetDefaultKeyVisualImageStateUCImpl
import com.telvivel.welvirix.app.ui2019.appliances.models.imageprovider.usecases.GetDishwasherKeyVisualImageStateUC
import com.telvivel.welvirix.app.ui2019.appliances.models.imageprovider.usecases.GetDishwasherKeyVisualImageStateUCImpl
import com.telvivel.welvirix.app.ui2019.appliances.models.imageprovider.usecases.GetKeyVisualImageStateUC
import com.telvivel.welvirix.app.ui2019.appliances.models.imageprovider.usecases.GetKeyVisualImageStateUCImpl
import com.telvivel.welvirix.app.ui2019.appliances.models.imageprovider.usecases.GetRefrigerationKeyVisualImageStateUC
import com.telvivel.welvirix.app.ui2019.appliances.models.imageprovider.usecases.GetRefrigerationKeyVisualImageStateUCImpl
import com.telvivel.welvirix.app.ui2019.appliances.models.imageprovider.usecases.GetDalnoMexKeyVisualImageStateUC
import com.telvivel.welvirix.app.ui2019.appliances.models.imageprovider.usecases.GetWasherDryerKeyVisualImageStateUC
import com.telvivel.welvirix.app.ui2019.appliances.models.imageprovider.usecases.GetWasherDryerKeyVisualImageStateUCImpl
import com.telvivel.welvirix.app.ui2019.appliances.models.imageprovider.usecases.DalnoMexKeyVisualImageStateUCImpl
import com.telvivel.welvirix.app.utils.providers.ResourceHelperProvider
import org.koin.dsl.module

object ImageProviderDI {

    /**
     * Compiles to a static field, so Java code can read ImageProviderDI.imageProviderDI without
     * going through INSTANCE.
     */
    @kotlin.jvm.JvmField
    val imageProviderDI = module {
        // Callers must pass the appliance id as the first injection parameter, for example with
        // parametersOf(haId). The first two get() calls name their types explicitly. The other six
        // are inferred from HAImageProviderImpl's constructor.
        factory<ApplianceImageProvider> { (haId: String) ->
            HAImageProviderImpl(
                haId, get<ResourceHelperProvider>(), get<GetOtherAssetsUC>(),
                get(), get(), get(), get(), get(), get()
            )
        }

        // Its seven dependencies are resolved by type. If no definition for one of those types is
        // loaded, resolution fails when this use case is requested.
        factory<GetKeyVisualImageStateUC> {
            GetKeyVisualImageStateUCImpl(
                get(), get(), get(), get(), get(), get(), get()
            )
        }

        // Declaration order within the module does not matter, because Koin resolves dependencies
        // only when a definition is requested.
        factory<GetDefaultKeyVisualImageStateUC> { GetDefaultKeyVisualImageStateUCImpl(get()) }
        factory<GetCoffeeMakerKeyVisualImageStateUC> { GetCoffeeMakerKeyVisualImageStateUCImpl(get(), get()) }

        factory<GetRefrigerationKeyVisualImageStateUC> { GetRefrigerationKeyVisualImageStateUCImpl(get(), get()) }

        factory<GetWasherDryerKeyVisualImageStateUC> { GetWasherDryerKeyVisualImageStateUCImpl(get(), get()) }

        factory<GetDishwasherKeyVisualImageStateUC> { GetDishwasherKeyVisualImageStateUCImpl(get()) }

        // This implementation takes no constructor dependencies, so each lookup just calls its
        // no-argument constructor.
        factory<GetDalnoMexKeyVisualImageStateUC> { DalnoMexKeyVisualImageStateUCImpl() }

    }
}
