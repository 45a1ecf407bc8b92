/*
 * Handles a stop request by deleting the repository entry under the id, then logging at info level
 * whether an entry was removed or none was running.
 */
package com.telvivel.welvirix.app.hcpersist.jobs.usecases

import app.logging2.loggerOf
import app.jobs2.JobRepository

internal class StopJobUCImpl(private val jobRepo: JobRepository) : StopJobUC {

    override fun execute(jobId: String) {
        jobRepo.deleteJob(jobId) { removed ->
            if (removed == true) loggerOf(this).info(
                "Job $jobId stopped"
            ) else loggerOf(this).info(
                "Job $jobId not running"
            )
        }
    }
}
