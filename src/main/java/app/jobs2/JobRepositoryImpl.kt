/*
 * Implements the job repository by forwarding each call to the running-job source: save registers,
 * load fetches and delete deregisters.
 */
package app.jobs2

import app.jobs.JobItem
import com.telvivel.welvirix.app.hcpersist.jobs.sources.RunningJobSource

class JobRepositoryImpl(private val source: RunningJobSource) : JobRepository {
    /**
     * A null completion is passed on as it is.
     */
    override fun saveJob(job: JobItem, completion: ((Boolean) -> Unit)?): Unit = source.register(job, completion)

    override fun loadJob(jobId: String, completion: (JobItem?) -> Unit): Unit = source.fetch(jobId, completion)

    override fun deleteJob(jobId: String, completion: (Boolean?) -> Unit): Unit = source.deregister(jobId, completion)
}
