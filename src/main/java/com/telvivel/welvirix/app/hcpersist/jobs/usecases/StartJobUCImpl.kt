/*
 * Starts a job only when the repository holds no entry under its id; otherwise it just logs that
 * the job is already running. The task runs in a new coroutine scope on the given dispatcher, and
 * the resulting Job is saved under the id with its name. When the task ends, the entry is deleted
 * again.
 */
package com.telvivel.welvirix.app.hcpersist.jobs.usecases

import app.logging2.loggerOf
import app.jobs.JobItem
import app.jobs2.JobRepository

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class StartJobUCImpl(
    private val jobRepo: JobRepository
) : StartJobUC {

    private fun stop(jobId: String) {
        jobRepo.deleteJob(jobId) { removed ->
            if (removed == true) loggerOf(this).debug(
                "Job $jobId stopped"
            ) else loggerOf(this).debug(
                "Job $jobId not running"
            )
        }
    }

    override fun execute(
        jobId: String,
        jobName: String,
        task: suspend () -> Unit,
        dispatcher: CoroutineDispatcher
    ) {
        jobRepo.loadJob(jobId) { job ->
            if (job != null) loggerOf(this).info(
                "Job $jobId already running"
            ) else {
                val newJob = CoroutineScope(dispatcher).launch {
                    // Any exception thrown by the task is caught and dropped here, so the deletion
                    // after it still runs.
                    runCatching {
                        task()
                    }
                    // The job is removed once the task ends, whether it succeeded or failed
                    stop(jobId)
                }
                jobRepo.saveJob(JobItem(jobId, newJob, jobName), null)
            }
        }
    }
}
