/*
 * Reacts to job state changes by starting or stopping one named background job. Only RUNNING and
 * STOPPED act. Starting registers createJob as the job body.
 */
package com.telvivel.welvirix.app.hcpersist.media.usecases

import app.logging2.loggerOf
import com.telvivel.welvirix.app.hcpersist.appliances.usecases.GetAppliancesUC
import com.telvivel.welvirix.app.hcpersist.appliances.usecases.mapToIds
import com.telvivel.welvirix.app.hcpersist.jobs.data.JobState
import com.telvivel.welvirix.app.hcpersist.jobs.usecases.StartJobUC
import com.telvivel.welvirix.app.hcpersist.jobs.usecases.StopJobUC
import com.telvivel.welvirix.shared.utilities.extensions.asFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.merge

internal class SetMediaJobStateUCImpl(
    private val getAppliancesUC: GetAppliancesUC,
    private val updateMediaUC: MediaUseCase,
    private val startJobUC: StartJobUC,
    private val stopJobUC: StopJobUC
) : JobStateListener {

    private suspend fun createJob() {
        // Media deletion is requested for every appliance id, and the Observables run concurrently
        // through merge. When the appliance list emits again, flatMapLatest cancels the previous
        // batch. The job suspends in collect for as long as the appliance stream lasts.
        getAppliancesUC.observeAppliances().mapToIds().asFlow()
            .flatMapLatest { ids ->
                ids.map { updateMediaUC.deleteMedia(it, null).asFlow() }.merge()
            }
            .collect()
    }

    /**
     * Start and stop use the same name, so stopJob addresses the job that startJob created.
     */
    private val jobName: String
        get() = "MediaJob"

    private fun startJob() {
        startJobUC.execute(jobName, "Media Job", this::createJob)
    }

    private fun stopJob() {
        stopJobUC.execute(jobName)
    }

    override fun onJobStateChanged(state: JobState) {
        loggerOf(this).info("Going to set the Media Job to: ${state.debugDescription}")
        when (state) {
            JobState.RUNNING -> startJob()
            JobState.STOPPED -> stopJob()
            else -> {
                // we ignore the other states
            }
        }
    }
}
