package com.telvivel.welvirix.app.hcappshortcuts.usecases

import com.telvivel.welvirix.app.hcpersist.jobs.data.JobState

/**
 * Observer of a job's state
 */
interface JobStateObserver {
    /**
     * Handler for job state
     * @param state The current state of the job
     */
    fun onJobState(state: JobState)
}
