/*
 * Keeps running jobs in a map keyed by id and guarded by a mutex. Each call launches a coroutine
 * on the Default dispatcher and reports through its callback, so results arrive later, on a pool
 * thread. Register adds only active jobs whose id is new, fetch reads an entry, and deregister
 * removes the entry and cancels its job.
 */
package com.telvivel.welvirix.app.hcpersist.jobs.sources

import app.jobs.JobItem
import app.logging2.loggerOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class RunningJobSourceImpl : RunningJobSource {
    private val jobs: MutableMap<String, JobItem> = mutableMapOf()
    private val mutex = Mutex()

    override fun register(job: JobItem, completion: ((Boolean) -> Unit)?) {
        CoroutineScope(Dispatchers.Default).launch {
            var jobCanBeRegistered = false
            // The check and the insert share one lock, so two registrations with the same id
            // cannot both succeed.
            val jobFound = mutex.withLock {
                return@withLock jobs.containsKey(job.id).also { // there is already a job running with same id
                    if (!it && job.job.isActive) {
                        jobs[job.id] = job
                        jobCanBeRegistered = true
                    }
                }
            }
            if (jobFound) {
                loggerOf(this).warn("Job $job already running. Ignoring registration")
                completion?.invoke(false)
            } else {
                // When the id is absent but the job is inactive, jobFound is false and
                // jobCanBeRegistered stays false, so false is reported.
                loggerOf(this).info("Job $job registered: $jobCanBeRegistered.")
                completion?.invoke(jobCanBeRegistered)
            }
        }
    }

    override fun fetch(jobId: String, completion: (JobItem?) -> Unit) {
        CoroutineScope(Dispatchers.Default).launch {
            // The map is read under the lock, and the callback runs after the lock is released.
            completion(mutex.withLock { jobs[jobId] })
        }
    }

    override fun deregister(jobId: String, completion: (Boolean) -> Unit) {
        CoroutineScope(Dispatchers.Default).launch {
            loggerOf(this).info("Deregister Job $jobId")
            val jobItem = mutex.withLock {
                return@withLock jobs.remove(jobId)
            }
            if (jobItem == null) {
                loggerOf(this).warn("Deregister Job $jobId failed, job is not registered.")
            }
            // Cancelling comes after removal, so a second deregister of the same id finds nothing
            // and reports false.
            jobItem?.job?.cancel()
            completion(jobItem != null)
        }
    }
}
