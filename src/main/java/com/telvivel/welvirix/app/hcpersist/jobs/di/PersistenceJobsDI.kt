/*
 * Registers Koin bindings for job handling. One shared RunningJobSource backs every JobRepository,
 * and each start or stop use case gets a new repository over that same source. JobStateSink is
 * wired separately and forwards to a JobStateListener.
 */
package com.telvivel.welvirix.app.hcpersist.jobs.di

import com.telvivel.welvirix.app.hcpersist.jobs.sources.RunningJobSource
import com.telvivel.welvirix.app.hcpersist.jobs.sources.RunningJobSourceImpl
import com.telvivel.welvirix.app.hcpersist.jobs.usecases.JobStateSink
import com.telvivel.welvirix.app.hcpersist.jobs.usecases.JobStateSinkImpl
import com.telvivel.welvirix.app.hcpersist.jobs.usecases.StartJobUC
import com.telvivel.welvirix.app.hcpersist.jobs.usecases.StartJobUCImpl
import com.telvivel.welvirix.app.hcpersist.jobs.usecases.StopJobUC
import com.telvivel.welvirix.app.hcpersist.jobs.usecases.StopJobUCImpl
import com.telvivel.welvirix.app.hcpersist.media.usecases.JobStateListener
import app.jobs2.JobRepository
import app.jobs2.JobRepositoryImpl
import org.koin.dsl.module

@Suppress("unused")
@JvmField
val persistenceJobsDI = module {

    // Declared as single, so all repositories and use cases from this module read and change the
    // same running-job state.
    single<RunningJobSource> { RunningJobSourceImpl() }

    factory<JobRepository> { JobRepositoryImpl(get<RunningJobSource>()) }
    // JobStateListener has no definition in this module, so another loaded module must supply it,
    // or resolving JobStateSink fails.
    factory<JobStateSink> { JobStateSinkImpl(get<JobStateListener>()) }

    factory<StartJobUC> { StartJobUCImpl(get<JobRepository>()) }
    factory<StopJobUC> { StopJobUCImpl(get<JobRepository>()) }
}
