package com.telvivel.welvirix.app.hcpersist.jobs.usecases

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.e1_2

/**
 * Starts the task under jobId unless a job with that id is already stored.
 */
internal interface StartJobUC {
    fun execute(
        jobId: String,
        jobName: String,
        task: suspend () -> Unit,
        dispatcher: CoroutineDispatcher = e1_2.a()
    )
}
