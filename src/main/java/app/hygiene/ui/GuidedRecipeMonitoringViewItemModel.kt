/*
 * Carries the ready-to-show state of a guided recipe monitoring item: visibility flags, strings
 * for title, step and remaining time, an Int progress value, and two PresenceStateSource values.
 */
package app.hygiene.ui

import app.presence.PresenceStateSource

data class GuidedRecipeMonitoringViewItemModel(
    val isControlVisible: Boolean,
    val backgroundImageURL: String,
    val recipeTitle: String,
    val recipeStepDetails: String,
    val recipeRemainingTime: String,
    val programProgress: Int,
    val isProgressVisible: Boolean,
    val isCommandButtonVisible: Boolean,
    val commandButtonTitle: String,
    val isCommandButtonExecutable: Boolean,
    val commandButton: PresenceStateSource,
    val monitoringViewClickCommand: PresenceStateSource
)
