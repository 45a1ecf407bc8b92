/*
 * Keeps the pinned favorite shortcuts in step with the account's favorite programs while a
 * background job runs. onJobState starts that job on RUNNING and stops it on STOPPED. On each
 * settled favorites list, every pinned id is either re-pinned from its matching favorite, with a
 * fresh icon and color, or unpinned when no favorite matches it.
 */
package com.telvivel.welvirix.app.hcappshortcuts.usecases

import app.appvalues.toPlainString
import com.telvivel.welvirix.app.hcpersist.favoriteprograms.usecases.GetAllFavoritesForAccountUC
import com.telvivel.welvirix.app.hcpersist.favoriteprograms.usecases.GetFavoriteProgramIconUC
import com.telvivel.welvirix.app.hcpersist.jobs.data.JobState
import com.telvivel.welvirix.app.hcpersist.jobs.usecases.StartJobUC
import com.telvivel.welvirix.app.hcpersist.jobs.usecases.StopJobUC
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValueHex
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValuePlain
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValuePlain
import com.telvivel.welvirix.shared.utilities.extensions.asFlow
import drawables.DrawableConverter
import favorite.program.FavoriteProgram
import app.calmelio.ShortcutPinner
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import app.logging2.loggerOf
import pinnedshortcuts.PinnedShortcutsRepository
import dashboard.shortcut.DAppShortcutFavorite as ShortcutFavorite

internal class SetUpdatePinnedFavoriteShortcutsJobStateUCImpl(
    /**
     * Usecase to start a job
     */
    private val startJobUC: StartJobUC,
    /**
     * Usecase to stop a job
     */
    private val stopJobUC: StopJobUC,
    /**
     * Usecase to observe all favorites
     */
    private val getAllFavoriteProgramsUC: GetAllFavoritesForAccountUC,
    /**
     * Use case to pin a favorite program as a shortcut
     */
    private val pinOrUpdateFavoriteProgramShortcutUC: ShortcutPinner,
    /**
     * Uses case to get an icon from a favorite program
     */
    private val getCommandStringIconUC: GetFavoriteProgramIconUC,
    /**
     * The shortcut repository
     */
    private val appShortcutsRepo: PinnedShortcutsRepository
) : SetUpdatePinnedFavoriteShortcutsJobStateUC {
    /**
     * Unpinning goes to the repository directly, not through the pinner that is used for updates.
     */
    private fun disableShortcut(shortcutId: String) {
        loggerOf(this).debug("Disabling pinned shortcut for favorite {}", shortcutId)
        appShortcutsRepo.unpinShortcut(shortcutId)
    }

    /**
     * Repeated equal lists are dropped, and debounce(500) emits only after 500 ms with no newer
     * list, so a burst of edits leads to one pass. collectLatest cancels a pass that is still
     * running when a newer list arrives.
     */
    private fun startJob() {
        loggerOf(this).info("Starting Update pinned favorite shortcuts Job")
        startJobUC.execute(
            jobId = jobName,
            jobName = jobDescription,
            task = {
                getAllFavoriteProgramsUC.observeAll().asFlow().distinctUntilChanged().debounce(500).collectLatest { favorites ->
                    val pinnedIds = appShortcutsRepo.getPinnedIds()
                    loggerOf(this).debug("Updating pinned shortcuts for {} favorites and {} pinned shortcuts", favorites.size, pinnedIds.size)
                    // Only shortcuts that are already pinned are touched, and favorites without a
                    // pinned shortcut are never pinned here. For example, pinned ids [a, b] with
                    // favorites [a] re-pins a and unpins b, matching each id against idAlias.
                    pinnedIds.forEach { id ->
                        val favorite = favorites.firstOrNull { it.idAlias == id }
                        if (favorite != null) {
                            updatePinnedShortcut(favorite)
                        } else {
                            disableShortcut(id)
                        }
                    }
                }
            }
        )
    }

    private fun stopJob() {
        loggerOf(this).info("Stopping Update pinned favorite shortcuts Job")
        stopJobUC.execute(jobName)
    }

    /**
     * Suspends until the first icon value arrives. A null icon or a null colorAlias leaves that
     * field null in the shortcut handed to the pinner.
     */
    private suspend fun updatePinnedShortcut(favorite: FavoriteProgram) {
        loggerOf(this).debug("Updating pinned shortcut for favorite {}", favorite.idAlias)

        val icon = getCommandStringIconUC.getFavoriteIcon(favorite.haIdAlias, favorite.commandStringAlias).asFlow().first()?.let { androidDrawable ->
            DrawableConverter.convert(androidDrawable)
        }?.let { plainDrawable ->
            DrawableAppValuePlain(plainDrawable)
        }
        val color = favorite.colorAlias?.let {
            ColorAppValueHex(it)
        }

        val shortcut = ShortcutFavorite(favorite.idAlias, favorite.haIdAlias, icon, color, favorite.nameAlias.toPlainString())
        pinOrUpdateFavoriteProgramShortcutUC.pin(shortcut)
    }

    /**
     * States other than RUNNING and STOPPED are ignored.
     */
    override fun onJobState(state: JobState) {
        when (state) {
            JobState.RUNNING -> startJob()
            JobState.STOPPED -> stopJob()
            else -> {}
        }
    }
}

/**
 * The same id is passed to StartJobUC and StopJobUC, so a stop targets the job started here.
 * jobDescription is only the display name given at start.
 */
private const val jobName = "updatePinnedFavoriteShortcutsJob"
private const val jobDescription = "Update pinned favorite shortcuts Job"
