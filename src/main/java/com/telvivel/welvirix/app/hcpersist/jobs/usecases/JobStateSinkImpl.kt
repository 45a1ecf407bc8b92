/*
 * Hands each job state given to the sink straight to a JobStateListener, with no filtering,
 * buffering or change of the value.
 */
package com.telvivel.welvirix.app.hcpersist.jobs.usecases

import com.telvivel.welvirix.app.hcpersist.jobs.data.JobState
import com.telvivel.welvirix.app.hcpersist.media.usecases.JobStateListener

/**
 * Implementation of the [JobStateSink] for media jobs.
 */
internal class JobStateSinkImpl(private val setMediaJobStateUC: JobStateListener) : JobStateSink {
    override fun setState(state: JobState) {
        setMediaJobStateUC.onJobStateChanged(state)
    }
}
