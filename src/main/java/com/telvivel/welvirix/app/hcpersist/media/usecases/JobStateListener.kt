package com.telvivel.welvirix.app.hcpersist.media.usecases

import com.telvivel.welvirix.app.hcpersist.jobs.data.JobState

/**
 * Listens to job state changes and reacts to them.
 */
interface JobStateListener {
    /**
     * will react on job status change
     * */
    fun onJobStateChanged(state: JobState)
}
