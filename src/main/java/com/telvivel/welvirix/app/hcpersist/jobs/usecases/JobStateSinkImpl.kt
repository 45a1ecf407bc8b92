package com.telvivel.welvirix.app.hcpersist.jobs.usecases

import com.telvivel.welvirix.app.hcpersist.jobs.data.JobState
import com.telvivel.welvirix.app.hcpersist.media.usecases.SetMediaJobStateUC

/**
 * Implementation of the [JobStateSink] for media jobs.
 */
internal class JobStateSinkImpl(private val setMediaJobStateUC: SetMediaJobStateUC) : JobStateSink {
    /**
     * Every state is passed straight to the media use case, with no filtering or buffering here.
     */
    override fun setState(state: JobState) {
        setMediaJobStateUC.onJobStateChanged(state)
    }
}
