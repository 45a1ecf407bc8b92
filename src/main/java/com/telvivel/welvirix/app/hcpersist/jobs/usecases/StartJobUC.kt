/*
 * Declares starting a named job under an id, running a suspending task on a chosen dispatcher.
 */
package com.telvivel.welvirix.app.hcpersist.jobs.usecases

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

internal interface StartJobUC {
    fun execute(
        jobId: String,
        jobName: String,
        task: suspend () -> Unit,
        dispatcher: CoroutineDispatcher = Dispatchers.Default
    )
}
