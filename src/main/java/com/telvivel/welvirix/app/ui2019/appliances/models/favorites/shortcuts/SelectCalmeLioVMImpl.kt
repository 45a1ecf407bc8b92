/*
 * Lets the user choose a favorite program and pin it as a shortcut, and exposes the screen as one
 * UIState stream. The lazily built state combines a tile list derived from the account's favorites
 * with two internal flows, feedbackFlow and closeFlow. sendEvent sends taps into createShortcut,
 * which asks the pinner for a result and writes the outcome into those same two flows, so the
 * combined state re-emits with a popup or a close flag. If pinning is unsupported, favorites are
 * never observed and only the fallback text is shown.
 */
package com.telvivel.welvirix.app.ui2019.appliances.models.favorites.shortcuts

import androidx.lifecycle.viewModelScope

import app.appvalues.toPlainString
import drawables.DrawableConverter
import favorite.program.FavoriteProgram
import app.calmelio.ShortcutPinner
import app.logging2.loggerOf
import dashboard.shortcut.DAppShortcutFavorite as ShortcutFavorite

import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.hcappshortcuts.data.ShortcutResult
import com.telvivel.welvirix.app.hcappshortcuts.usecases.ShortcutsEnabledUC
import com.telvivel.welvirix.app.hcpersist.appliances.usecases.GetApplianceTypeUseCase
import com.telvivel.welvirix.app.hcpersist.favoriteprograms.usecases.FavoriteProgramQuery
import com.telvivel.welvirix.app.hcpersist.favoriteprograms.usecases.GetAllFavoritesForAccountUC
import com.telvivel.welvirix.app.hcpersist.favoriteprograms.usecases.GetBaseProgramUC
import com.telvivel.welvirix.app.hcpersist.favoriteprograms.usecases.GetFavoriteProgramIconUC
import com.telvivel.welvirix.app.login.LoginView
import com.telvivel.welvirix.app.tracking.usecases.GetApplianceTrackingContextDataUC
import com.telvivel.welvirix.app.utils.extensions.FeedbackType
import com.telvivel.welvirix.app.utils.extensions.smallIconFor
import com.telvivel.welvirix.core.uicomponents.views.tiles.SelectionTileModel
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import com.telvivel.welvirix.shared.analytics.usecase.TrackStateUC
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValueHex
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValue
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValueNamedRes
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValuePlain
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueWithArgs
import com.telvivel.welvirix.shared.utilities.extensions.asFlow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.stateIn

/**
 * Implements ShortcutsViewModel. Everything the screen shows comes from uiState, and every user
 * action comes in through sendEvent or onRetry.
 */
class SelectCalmeLioVMImpl(
    private val getAllFavoriteProgramsUC: GetAllFavoritesForAccountUC,
    private val getApplianceTypeUC: GetApplianceTypeUseCase,
    private val getFavoriteProgramUC: FavoriteProgramQuery,
    private val getCommandStringIconUC: GetFavoriteProgramIconUC,
    private val getCommandStringProgramNameUC: GetBaseProgramUC,
    private val isPinShortcutSupportedUC: ShortcutsEnabledUC,
    private val pinOrUpdateFavoriteProgramShortcutUC: ShortcutPinner,
    private val trackStateUC: TrackStateUC,
    private val trackActionUC: TrackActionUC,
    private val getApplianceTrackingContextDataUC: GetApplianceTrackingContextDataUC,
    private val loginManager: LoginView,
) : ShortcutsViewModel() {

    /**
     * Fallback shown in place of the list when ShortcutsEnabledUC reports that pinning is
     * disabled.
     */
    private val unsupportedState = FavoritesState.NoFavorites(
        StringAppValueRes(R.string.select_favorite_shortcut_fallback_unsupported_title),
        StringAppValueRes(R.string.select_favorite_shortcut_fallback_unsupported_description)
    )
    /**
     * Fallback shown when pinning works but the favorites pipeline emits an empty tile list.
     */
    private val noFavoritesState = FavoritesState.NoFavorites(
        StringAppValueRes(R.string.select_favorite_shortcut_fallback_nofavorites_title),
        StringAppValueRes(R.string.select_favorite_shortcut_fallback_nofavorites_description)
    )

    /**
     * The popup currently shown, or null for none. createShortcut sets it and PopupDismissed
     * clears it.
     */
    private val feedbackFlow = MutableStateFlow<UIState.PopupInfo?>(null)
    /**
     * Once set to true, nothing in this class sets it back to false. It becomes true after a
     * created shortcut or a confirmed popup.
     */
    private val closeFlow = MutableStateFlow(false)

    /**
     * Being lazy, the branch is chosen once, on the first read of uiState. A later change in
     * isEnabled() does not switch between the two pipelines.
     */
    private val state: StateFlow<UIState> by lazy {

        // Without pinning support only the fallback is shown, no favorites are loaded.
        val fullState =
            if (isPinShortcutSupportedUC.isEnabled()) {
                // A change in tiles, feedback or close rebuilds the whole UIState, and an empty
                // tile list maps to the no-favorites fallback.
                combine(getFavoriteProgramTiles(), feedbackFlow, closeFlow) { tiles, feedback, close ->
                    UIState(
                        false,
                        if (tiles.isEmpty()) noFavoritesState
                        else FavoritesState.Favorites(tiles),
                        feedback,
                        close
                    )
                }
            } else {
                combine(feedbackFlow, closeFlow) { feedback, close ->
                    UIState(false, unsupportedState, feedback, close)
                }
            }

        // Upstream stays active for 5 s after the last collector leaves, so a quick resubscribe
        // reuses it; until the first emission collectors see UIState().
        fullState.stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5000),
            initialValue = UIState()
        )
    }

    /**
     * The tile identifier is the favorite's idAlias, set in toSelectionTile. The favorite is
     * looked up again by that id, so the pinned data reflects the stored favorite rather than the
     * tile text.
     */
    private fun createShortcut(selected: SelectionTileModel) {
        val favorite = getFavoriteProgramUC.getFavoriteProgram(selected.identifier)
        if (favorite == null) {
            loggerOf(this).warn(
                "Favorite not found, could not create shortcut!", selected.identifier
            )
            // A favorite that is missing, for example one deleted after the tile was built, shows
            // the same error popup as a failed pin.
            feedbackFlow.value = UIState.PopupInfo(
                StringAppValueRes(R.string.select_favorite_shortcut_feedback_failed),
                FeedbackType.ERROR
            )
            return
        }

        // Tracking happens before pinning, so the tap is recorded even when the pin fails.
        trackActionUC.execute(
            "Tap.Button.SelectCalmeLio.Favorite",
            getApplianceTrackingContextDataUC.getTrackingData(favorite.haIdAlias)
        )

        // The icon is the drawable already resolved for the tile, not a fresh lookup. A null
        // colorAlias gives a null favoriteColor.
        val shortcutData = ShortcutFavorite(
            programId = favorite.idAlias,
            haId = favorite.haIdAlias,
            favIconDrawable = selected.programIcon,
            favoriteColor = favorite.colorAlias?.let { ColorAppValueHex(it) },
            shortLabel = favorite.nameAlias.toPlainString()
        )
        when (val result = pinOrUpdateFavoriteProgramShortcutUC.pin(shortcutData)) {
            // A new shortcut closes the screen directly, with no popup.
            ShortcutResult.CREATED -> {
                loggerOf(this).info("shortcut created: {}", favorite.idAlias)
                closeFlow.value = true
            }

            // An existing shortcut was refreshed. The screen stays open and shows a success popup
            // until it is confirmed or dismissed.
            ShortcutResult.UPDATED -> {
                loggerOf(this).info("shortcut updated: {}", favorite.idAlias)
                feedbackFlow.value = UIState.PopupInfo(
                    StringAppValueRes(R.string.select_favorite_shortcut_feedback_updated),
                    FeedbackType.SUCCESS
                )
            }

            else -> {
                // Any other result, whatever its value, is treated as a failure. The result is
                // written into the message text, and the id fills the placeholder.
                loggerOf(this).error("shortcut failed: $result, {}", favorite.idAlias)
                feedbackFlow.value = UIState.PopupInfo(
                    StringAppValueRes(R.string.select_favorite_shortcut_feedback_failed),
                    FeedbackType.ERROR
                )
            }
        }
    }

    /**
     * distinctUntilChanged drops repeated identical favorite lists. flatMapLatest cancels the
     * previous list's tile flows when a new list arrives. debounce(500) passes only the last tile
     * list of a burst. For example, three tiles each emitting within 100 ms of one another produce
     * a single list 500 ms after the last one.
     */
    private fun getFavoriteProgramTiles(): Flow<List<SelectionTileModel>> {
        return getAllFavoriteProgramsUC
            .observeAll()
            .asFlow()
            .distinctUntilChanged()
            .flatMapLatest { favorites ->
                if (favorites.isEmpty()) {
                    // combine over an empty list never emits, which would leave the screen on the
                    // initial UIState, so an empty list is emitted directly.
                    flowOf(emptyList())
                } else {
                    // combine emits only after every tile flow has emitted once, then again
                    // whenever any one icon or name changes. Tiles keep the order of the favorites
                    // list.
                    combine(favorites.map { it.toSelectionTile() }) { tiles -> tiles.toList() }
                }
            }.debounce(500)
    }

    /**
     * Only favorites that belong to an appliance get a small appliance-type icon. An unknown
     * appliance type also yields null.
     */
    private fun FavoriteProgram.resolveTileIcon(): DrawableAppValue? {
        return if (this.isHaFavoriteAlias) {
            getApplianceTypeUC.getApplianceType(this.haIdAlias)?.let { DrawableAppValueNamedRes.smallIconFor(it) }
        } else {
            null
        }
    }

    /**
     * Each tile waits for both an icon and a base program name to emit. After that, a new value
     * from either one rebuilds the tile.
     */
    private fun FavoriteProgram.toSelectionTile(): Flow<SelectionTileModel> {
        return combine(
            getCommandStringIconUC
                .getFavoriteIcon(this.haIdAlias, this.commandStringAlias)
                .asFlow(),
            getCommandStringProgramNameUC
                .observeBaseProgram(this.haIdAlias, this.commandStringAlias)
        ) { icon, programName ->
            val favoriteLabel = StringAppValueWithArgs.ofRes(
                R.string.favorite_item_format_accessibility_label,
                this.nameAlias,
                programName ?: "",
            )
            // A null program name becomes an empty string. Such a tile's description then reads ",
            // ..." and its accessibility label gets an empty second argument.
            SelectionTileModel(
                identifier = this.idAlias,
                title = this.nameAlias.toPlainString(),
                description = "${programName ?: ""}, ...".toPlainString(),
                accessibilityDescription = favoriteLabel,
                programIcon = icon?.let { DrawableAppValuePlain(DrawableConverter.convert(it)) },
                moreIcon = this.resolveTileIcon(),
                accentColor = this.colorAlias?.let { ColorAppValueHex(it) },
                enabled = true,
                selected = true,
                clickable = true,
            )
        }
    }

    /**
     * Reading this property is what triggers the lazy build of state.
     */
    override val uiState: StateFlow<UIState> get() = state

    override fun sendEvent(e: ShortcutEvent) {
        when (e) {
            is ShortcutEvent.FavoriteSelected -> createShortcut(e.model)

            // Confirming the popup closes the screen whatever the popup was about.
            ShortcutEvent.PopupConfirmed -> {
                trackActionUC.execute("Tap.Button.SelectCalmeLio.Close")
                closeFlow.value = true
            }

            // Dismissing only removes the popup. closeFlow is left as it is, so the screen stays
            // open.
            ShortcutEvent.PopupDismissed -> feedbackFlow.value = null
        }
    }

    override fun onRetry() {
        loginManager.isLoggedIn()
        // Records the "SelectCalmeLio" screen state each time a retry is requested.
        trackStateUC.execute("SelectCalmeLio")
    }
}
