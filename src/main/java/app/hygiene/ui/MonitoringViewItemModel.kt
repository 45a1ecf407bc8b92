/*
 * Holds a monitoring item's display state: visibility flags, a ProgressViewViewState, a list of
 * Hint values, and the command button's title, executability flag and PresenceStateSource.
 */
package app.hygiene.ui

import app.presence.PresenceStateSource
import com.telvivel.welvirix.app.services.hints.Hint
import progressview.ProgressViewViewState

data class MonitoringViewItemModel(
    val isControlVisible: Boolean,
    val progressViewState: ProgressViewViewState,
    val isProgramHintVisible: Boolean,

    val hints: List<Hint>,

    val isCommandButtonVisible: Boolean,
    val commandButtonTitle: String,
    val isCommandButtonExecutable: Boolean,
    val commandButton: PresenceStateSource,
)
