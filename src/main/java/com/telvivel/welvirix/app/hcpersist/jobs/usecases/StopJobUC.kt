/*
 * Declares stopping a job identified by its id.
 */
package com.telvivel.welvirix.app.hcpersist.jobs.usecases

internal interface StopJobUC {

    fun execute(jobId: String)
}
