/*
 * Ties a background job to an observed job state. RUNNING starts a job that watches favorite
 * programs, appliances and the favorite-app-icon context toggle. STOPPED stops that job by the
 * same id, and any other state does nothing. Each combined emission triggers a shortcut refresh,
 * so shortcuts are rebuilt whenever one input changes.
 */
package com.telvivel.welvirix.app.hcappshortcuts.usecases

import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle
import com.telvivel.welvirix.app.hcpersist.appliances.usecases.GetAppliancesUC
import com.telvivel.welvirix.app.hcpersist.favoriteprograms.usecases.AllFavoriteProgramsQuery
import com.telvivel.welvirix.app.hcpersist.jobs.data.JobState
import com.telvivel.welvirix.app.hcpersist.jobs.usecases.StartJobUC
import com.telvivel.welvirix.app.hcpersist.jobs.usecases.StopJobUC
import com.telvivel.welvirix.shared.utilities.extensions.asFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import app.toggles.FeatureToggleChecker

internal class SetContextShortcutsJobStateUCImpl(
    private val startJobUC: StartJobUC,
    private val stopJobUC: StopJobUC,
    private val getSortedFavoritesForHomeUC: AllFavoriteProgramsQuery,
    private val setupContextShortcutsWithFavoritesUC: ShortcutsRefreshable,
    private val getAppliancesUC: GetAppliancesUC,
    private val isFeatureToggleEnabledUC: FeatureToggleChecker
) : JobStateObserver {

    private fun startContextShortcutsJob() {
        // combine waits until each of the three flows has emitted once. After that, each new value
        // from any of them causes one refresh; values are deduplicated, and favorites and
        // appliances are also debounced by 500 ms.
        startJobUC.execute(
            jobId = "contextShortcutsJob",
            jobName = "Context Shortcuts Job",
            task = {
                combine(
                    getSortedFavoritesForHomeUC.observeAllFavoritePrograms().distinctUntilChanged().debounce(500),
                    getAppliancesUC.observeAppliances().asFlow().distinctUntilChanged().debounce(500),
                    isFeatureToggleEnabledUC.observeToggle(FeatureToggle.FAVORITE_APP_ICON_CONTEXT)
                        .asFlow().distinctUntilChanged()
                ) { _, _, _ -> }.collect {
                    setupContextShortcutsWithFavoritesUC.refresh()
                }
            }
        )
    }

    private fun stopContextShortcutsJob() {
        // Uses the same id string as startContextShortcutsJob, so the two must stay in sync.
        stopJobUC.execute("contextShortcutsJob")
    }

    override fun onJobState(state: JobState) {
        when (state) {
            JobState.RUNNING -> startContextShortcutsJob()
            JobState.STOPPED -> stopContextShortcutsJob()
            else -> Unit
        }
    }
}
