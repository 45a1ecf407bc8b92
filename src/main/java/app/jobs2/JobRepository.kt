/*
 * Callback-based storage of job items by id; completions report success or the loaded job.
 */
package app.jobs2

import app.jobs.JobItem

interface JobRepository {
    fun saveJob(job: JobItem, completion: ((Boolean) -> Unit)?): Unit

    fun loadJob(jobId: String, completion: (JobItem?) -> Unit): Unit

    fun deleteJob(jobId: String, completion: (Boolean?) -> Unit): Unit
}
