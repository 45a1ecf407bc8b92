/*
 * Builds a Koin module for the media persistence layer, where a caller-supplied lambda creates the
 * MediaRepository and the media use cases wrap it. The appliance, account and job dependencies are
 * not declared here, so another loaded module must provide them or the first lookup fails. Only
 * MediaSource is a singleton; every other binding creates a fresh instance per lookup.
 */
package com.telvivel.welvirix.app.hcpersist.media.di

import com.telvivel.welvirix.app.hcpersist.account.sources.AccountSource
import com.telvivel.welvirix.app.hcpersist.appliances.usecases.GetApplianceTypeUseCase
import com.telvivel.welvirix.app.hcpersist.appliances.usecases.GetAppliancesUC
import com.telvivel.welvirix.app.hcpersist.appliances.usecases.IsMediaStoreSupportedUC
import com.telvivel.welvirix.app.hcpersist.jobs.usecases.StartJobUC
import com.telvivel.welvirix.app.hcpersist.jobs.usecases.StopJobUC
import com.telvivel.welvirix.app.hcpersist.media.sources.LocalMediaSourceImpl
import com.telvivel.welvirix.app.hcpersist.media.sources.MediaSource
import com.telvivel.welvirix.app.hcpersist.media.usecases.ExecuteMediaUC
import com.telvivel.welvirix.app.hcpersist.media.usecases.JobStateListener
import com.telvivel.welvirix.app.hcpersist.media.usecases.MediaUseCase
import com.telvivel.welvirix.app.hcpersist.media.usecases.MediaUseCaseImpl
import com.telvivel.welvirix.app.hcpersist.media.usecases.SetMediaJobStateUCImpl
import com.telvivel.welvirix.app.hcpersist.media.usecases.UpdateAllMediaUC
import com.telvivel.welvirix.app.hcpersist.media.usecases.UpdateAllMediaUCImpl
import com.telvivel.welvirix.app.hcpersist.media.usecases.UpdateMediaUCImpl
import app.media2.MediaRepository
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.module

/**
 * mediaRepo becomes the Koin definition itself, so it can resolve its own dependencies from the
 * scope and read lookup parameters.
 */
fun createPersistenceMediaModule(
    mediaRepo: Scope.(ParametersHolder) -> MediaRepository,
): Module =
    module {
        // Created on first request and then shared by all consumers.
        single<MediaSource> { LocalMediaSourceImpl(get<AccountSource>()) }
        factory<MediaRepository>(definition = mediaRepo)
        // Each construction also runs mediaRepo again, since MediaRepository is a factory.
        factory<MediaUseCase> { UpdateMediaUCImpl(get<MediaRepository>(), get<IsMediaStoreSupportedUC>(), get<GetApplianceTypeUseCase>()) }
        factory<UpdateAllMediaUC> { UpdateAllMediaUCImpl(get<GetAppliancesUC>(), get<MediaUseCase>()) }
        // Receives its own MediaUseCase instance, distinct from the one UpdateAllMediaUC gets.
        factory<JobStateListener> { SetMediaJobStateUCImpl(get<GetAppliancesUC>(), get<MediaUseCase>(), get<StartJobUC>(), get<StopJobUC>()) }
        factory<ExecuteMediaUC> { MediaUseCaseImpl(get<MediaRepository>()) }
    }
