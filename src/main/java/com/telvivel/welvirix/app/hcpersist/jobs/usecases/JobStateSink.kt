package com.telvivel.welvirix.app.hcpersist.jobs.usecases

import com.telvivel.welvirix.app.hcpersist.jobs.data.JobState

/**
 * Represents a sink into which component tasks can set their current state.
 */
internal interface JobStateSink {

    /**
     * Sets the state of an executing task.
     * @param state Current job state.
     */
    fun setState(state: JobState)
}
