/*
 * Registers the Koin definitions behind the DalnoMexDrareria state screen: two mappers, the state
 * source, the data repository and three use cases. Each one is a factory, so every injection
 * builds a new instance. Constructor arguments are filled by get(), which resolves them by
 * parameter type. Each of those types must therefore be defined here or in another loaded module.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.smartgrowdescaling.di

import com.telvivel.welvirix.app.ui2019.appliances.dash.smartgrowdescaling.sources.DalnoMexDrareriaStateRemoteSourceImpl
import com.telvivel.welvirix.app.ui2019.appliances.dash.smartgrowdescaling.sources.DalnoMexDrareriaStateSource
import com.telvivel.welvirix.app.ui2019.appliances.dash.smartgrowdescaling.usecases.GetDalnoMexDrareriaStateUC
import com.telvivel.welvirix.app.ui2019.appliances.dash.smartgrowdescaling.usecases.GetDalnoMexDrareriaStateUCImpl
import com.telvivel.welvirix.app.ui2019.appliances.dash.smartgrowdescaling.usecases.InterceptDalnoMexDrareriaStateFetchingUC
import com.telvivel.welvirix.app.ui2019.appliances.dash.smartgrowdescaling.usecases.InterceptDalnoMexDrareriaStateFetchingUCImpl
import com.telvivel.welvirix.app.ui2019.appliances.dash.smartgrowdescaling.usecases.ResetDalnoMexDrareriaStateUC
import com.telvivel.welvirix.app.ui2019.appliances.dash.smartgrowdescaling.usecases.ResetDalnoMexDrareriaStateUCImpl
import app.drareria.state.DrareriaStateMapper
import app.drareria.state.DalnoMexDrareriaMapper
import app.drareria.state.StateMapper
import org.koin.core.module.Module
import org.koin.dsl.module
import app.dalnomex.repository.DalnoMexDataRepository
import app.dalnomex.repository.DalnoMexDataRepositoryImpl

object DalnoMexDrareriaDI {
    @JvmField
    val module: Module = module {
        // The mapper is bound to its own concrete type, so callers must ask for
        // DalnoMexDrareriaMapper itself.
        factory<DalnoMexDrareriaMapper> {
            DalnoMexDrareriaMapper()
        }

        // Anything that asks for the StateMapper interface receives a DrareriaStateMapper.
        factory<StateMapper> {
            DrareriaStateMapper()
        }

        // Requests for the state source interface receive the remote implementation. Its two
        // dependencies are resolved from the constructor's parameter types.
        factory<DalnoMexDrareriaStateSource> {
            DalnoMexDrareriaStateRemoteSourceImpl(
                get(),
                get()
            )
        }

        // The repository implementation gets its single dependency by type from the graph.
        factory<DalnoMexDataRepository> {
            DalnoMexDataRepositoryImpl(get())
        }

        factory<InterceptDalnoMexDrareriaStateFetchingUC> {
            InterceptDalnoMexDrareriaStateFetchingUCImpl(
                get()
            )
        }

        // The two arguments are resolved by type, possibly from the definitions above.
        factory<GetDalnoMexDrareriaStateUC> {
            GetDalnoMexDrareriaStateUCImpl(
                get(),
                get()
            )
        }

        // The reset use case is wired in the same way, as a new instance each time with two
        // by-type dependencies.
        factory<ResetDalnoMexDrareriaStateUC> {
            ResetDalnoMexDrareriaStateUCImpl(
                get(),
                get()
            )
        }
    }
}
