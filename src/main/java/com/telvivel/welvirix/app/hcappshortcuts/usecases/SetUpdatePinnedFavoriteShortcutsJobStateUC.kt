package com.telvivel.welvirix.app.hcappshortcuts.usecases

import com.telvivel.welvirix.app.hcpersist.jobs.data.JobState

/**
 * Use case for the Update Favorite Shortcuts job
 */
interface SetUpdatePinnedFavoriteShortcutsJobStateUC {
    /**
     * Handler for the Update Favorite Shortcuts job state
     * @param state The current state of the job
     */
    fun onJobState(state: JobState)
}
