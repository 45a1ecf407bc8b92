package com.telvivel.welvirix.app.ui2019.appliances.models.favorites.shortcuts

import androidx.lifecycle.ViewModel
import com.telvivel.welvirix.app.utils.extensions.FeedbackType
import com.telvivel.welvirix.core.uicomponents.views.tiles.SelectionTileModel
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import kotlinx.coroutines.flow.StateFlow
import screen.ScreenLifecycle

/**
 * Screen contract for the favorites shortcuts: the view sends events through sendEvent and renders
 * each UIState from uiState.
 */
abstract class ShortcutsViewModel : ViewModel(), ScreenLifecycle {
    /**
     * The output data model for this screen.
     */
    abstract val uiState: StateFlow<UIState>

    /**
     * Sends an event from UI to the view model.
     */
    abstract fun sendEvent(event: ShortcutEvent)

    /**
     * Called when the screen enters composition (SelectCalmeLioScreen).
     */
    abstract fun onRetry()

    /**
     * Called when the screen leaves composition; nothing to release by default.
     */
    open fun onBack() {}

    /**
     * Event the view can send to the view model
     */
    sealed class ShortcutEvent {
        // Sent when the user taps a favorite tile; carries that tile's model.
        data class FavoriteSelected(val model: SelectionTileModel): ShortcutEvent()
        // The two popup outcomes, dismissed or confirmed.
        object PopupDismissed : ShortcutEvent()
        object PopupConfirmed : ShortcutEvent()
    }

    /**
     * The data model for view extracted from the view model.
     */
    data class UIState(
        val loading: Boolean = true,
        val content: FavoritesState = FavoritesState.Loading,
        val popup: PopupInfo? = null,
        val close: Boolean = false
    ) {
        /**
         * Popup text plus the feedback type it is shown with.
         */
        data class PopupInfo(
            val title: StringAppValue,
            val type: FeedbackType,
        )
    }
}
