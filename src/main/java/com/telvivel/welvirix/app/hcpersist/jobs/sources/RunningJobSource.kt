package com.telvivel.welvirix.app.hcpersist.jobs.sources

import app.jobs.JobItem

interface RunningJobSource {
    /**
     * Registers a running singular job to update it's status. Job will not be registered twice!
     * Return true if job can registered, else false
     */
    fun register(job: JobItem, completion: ((Boolean) -> Unit)? = null)

    /**
     * Completion receives null when no job with this id is currently registered.
     */
    fun fetch(jobId: String, completion: (JobItem?) -> Unit)
    fun deregister(jobId: String, completion: (Boolean) -> Unit)
}
